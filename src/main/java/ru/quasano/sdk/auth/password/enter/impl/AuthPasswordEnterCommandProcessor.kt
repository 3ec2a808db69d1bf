/*
 * Dispatches the sign-in password screen's commands, a login password check or a password recovery
 * start, each to its executor, and returns the resulting action. An e-mail change or password
 * change command has no branch here and throws.
 */
package ru.quasano.sdk.auth.password.enter.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.password.enter.PasswordEnter.Action
import ru.quasano.sdk.auth.password.enter.PasswordEnter.CommandProcessor
import ru.quasano.sdk.auth.password.enter.commands.LoginEnterPasswordCommand
import ru.quasano.sdk.auth.password.enter.commands.LoginEnterPasswordCommandExecutor
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommand
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommandExecutor

internal class AuthPasswordEnterCommandProcessor(
    private val loginEnterPasswordCommandExecutor: LoginEnterPasswordCommandExecutor<Action>,
    private val passwordRecoveryStartCommandExecutor: PasswordRecoveryStartCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The casts are unchecked because only the command's class is tested, not its type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is LoginEnterPasswordCommand<*> -> loginEnterPasswordCommandExecutor.execute(command as LoginEnterPasswordCommand<Action>)
        is PasswordRecoveryStartCommand<*> -> passwordRecoveryStartCommandExecutor.execute(command as PasswordRecoveryStartCommand<Action>)
        else -> error("can't execute command $command")
    }
}
