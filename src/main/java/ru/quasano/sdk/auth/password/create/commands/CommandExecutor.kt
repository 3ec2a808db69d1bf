/*
 * Suspends while running a command, returning an action of that command's ACTION type.
 */
package ru.quasano.sdk.auth.password.create.commands

import ru.quasano.sdk.auth.march.Command

internal interface CommandExecutor<ACTION, COMMAND : Command<*, ACTION>> {
    suspend fun execute(command: COMMAND): ACTION
}
