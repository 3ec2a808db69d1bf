/*
 * Contract for running a command and returning the action it produces.
 */
package ru.quasano.sdk.auth.login.commands

import ru.quasano.sdk.auth.march.Command

internal interface CommandExecutor<ACTION : Any, COMMAND : Command<*, out ACTION>> {
    suspend fun execute(command: COMMAND): ACTION
}
