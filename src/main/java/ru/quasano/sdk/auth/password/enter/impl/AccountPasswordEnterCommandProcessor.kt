/*
 * Dispatches the account entry's password-screen commands to their executors: the e-mail change
 * password check, the password change password check and the password recovery start. The action
 * each executor returns is handed back to the runtime. Commands of any other type throw.
 */
package ru.quasano.sdk.auth.password.enter.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.password.enter.PasswordEnter.Action
import ru.quasano.sdk.auth.password.enter.PasswordEnter.CommandProcessor
import ru.quasano.sdk.auth.password.enter.commands.EmailChangeEnterPasswordCommand
import ru.quasano.sdk.auth.password.enter.commands.EmailChangeEnterPasswordCommandExecutor
import ru.quasano.sdk.auth.password.enter.commands.PasswordChangeEnterPasswordCommand
import ru.quasano.sdk.auth.password.enter.commands.PasswordChangeEnterPasswordCommandExecutor
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommand
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommandExecutor

internal class AccountPasswordEnterCommandProcessor(
    private val emailChangeEnterPasswordCommandExecutor: EmailChangeEnterPasswordCommandExecutor<Action>,
    private val passwordChangeEnterPasswordCommandExecutor: PasswordChangeEnterPasswordCommandExecutor<Action>,
    private val passwordRecoveryStartCommandExecutor: PasswordRecoveryStartCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Each cast follows a star-projected is-check, because the type argument is erased at run
     * time. The executors take Action-typed commands. error() throws IllegalStateException with
     * the command's text.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is EmailChangeEnterPasswordCommand<*> -> emailChangeEnterPasswordCommandExecutor.execute(command as EmailChangeEnterPasswordCommand<Action>)
        is PasswordChangeEnterPasswordCommand<*> ->
            passwordChangeEnterPasswordCommandExecutor.execute(command as PasswordChangeEnterPasswordCommand<Action>)
        is PasswordRecoveryStartCommand<*> -> passwordRecoveryStartCommandExecutor.execute(command as PasswordRecoveryStartCommand<Action>)
        else -> error("can't execute command $command")
    }
}
