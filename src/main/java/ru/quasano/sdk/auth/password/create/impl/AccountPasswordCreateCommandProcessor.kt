/*
 * Routes a password-setting command of the account entry to its executor. A password change or a
 * password recovery command runs through the matching executor, and the action that executor
 * returns goes back to the caller. Any other command type throws.
 */
package ru.quasano.sdk.auth.password.create.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.password.create.PasswordCreate.Action
import ru.quasano.sdk.auth.password.create.PasswordCreate.CommandProcessor
import ru.quasano.sdk.auth.password.create.commands.PasswordChangeSetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.PasswordChangeSetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommandExecutor

internal class AccountPasswordCreateCommandProcessor(
    private val passwordChangeSetPasswordCommandExecutor: PasswordChangeSetPasswordCommandExecutor<Action>,
    private val passwordRecoverySetPasswordCommandExecutor: PasswordRecoverySetPasswordCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The is-checks can't see the type argument, so each branch casts to the Action-typed command
     * its executor expects. error() throws IllegalStateException with the command in its message.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is PasswordChangeSetPasswordCommand<*> -> passwordChangeSetPasswordCommandExecutor.execute(command as PasswordChangeSetPasswordCommand<Action>)
        is PasswordRecoverySetPasswordCommand<*> -> passwordRecoverySetPasswordCommandExecutor.execute(command as PasswordRecoverySetPasswordCommand<Action>)
        else -> error("can't execute command $command")
    }
}
