/*
 * Suspending contract that runs a COMMAND and yields an ACTION, contravariant in the command type.
 */
package ru.quasano.sdk.auth.email.enter.commands

import ru.quasano.sdk.auth.march.Command

interface CommandExecutor<ACTION, in COMMAND : Command<*, ACTION>> {

    suspend fun execute(command: COMMAND): ACTION
}
