/*
 * Sends the screen's commands to their executors. EnterIdentifierCommand is the only kind it runs.
 * Any other command throws IllegalStateException, which RuntimeViewModel catches and reports on
 * its error stream.
 */
package ru.quasano.sdk.auth.login.impl

import ru.quasano.sdk.auth.login.LoginEnter.Action
import ru.quasano.sdk.auth.login.LoginEnter.CommandProcessor
import ru.quasano.sdk.auth.login.commands.EnterIdentifierCommand
import ru.quasano.sdk.auth.login.commands.EnterIdentifierCommandExecutor
import ru.quasano.sdk.auth.march.Command

internal class LoginEnterCommandProcessor(
    private val enterIdentifierCommandExecutor: EnterIdentifierCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The cast is unchecked because of erasure; commands reaching this processor are typed to this
     * screen's Action.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is EnterIdentifierCommand<*> -> enterIdentifierCommandExecutor.execute(command as EnterIdentifierCommand<Action>)
        else -> error("can't execute command $command")
    }
}
