/*
 * Runs a command and returns the action its transform produces.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.march.Command

internal interface CommandExecutor<ACTION, COMMAND: Command<*, ACTION>> {

    suspend fun execute(command: COMMAND) : ACTION
}
