/*
 * Runs select-account commands by handing each one to the executor for its process type and
 * returning the Action that executor yields, or null.
 */
package ru.quasano.sdk.auth.account.select.impl

import ru.quasano.sdk.auth.account.select.SelectAccount.Action
import ru.quasano.sdk.auth.account.select.SelectAccount.CommandProcessor
import ru.quasano.sdk.auth.account.select.commands.EnrollmentSelectAccountCommand
import ru.quasano.sdk.auth.account.select.commands.EnrollmentSelectAccountCommandExecutor
import ru.quasano.sdk.auth.account.select.commands.LoginSelectAccountCommand
import ru.quasano.sdk.auth.account.select.commands.LoginSelectAccountCommandExecutor
import ru.quasano.sdk.auth.account.select.commands.PasswordRecoverySelectAccountCommand
import ru.quasano.sdk.auth.account.select.commands.PasswordRecoverySelectAccountCommandExecutor
import ru.quasano.sdk.auth.march.Command

internal class SelectAccountCommandProcessor(
    private val loginSelectAccountCommandExecutor: LoginSelectAccountCommandExecutor<Action>,
    private val enrollmentSelectAccountCommandExecutor: EnrollmentSelectAccountCommandExecutor<Action>,
    private val passwordRecoverySelectAccountCommandExecutor: PasswordRecoverySelectAccountCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Type arguments are erased at run time, so each check matches any type argument and the cast
     * to Action is unchecked. It holds because SelectAccountBusinessLogic builds these commands
     * with its transform, which yields Action. A command of any other class fails with
     * IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is LoginSelectAccountCommand<*> -> loginSelectAccountCommandExecutor.execute(command as LoginSelectAccountCommand<Action>)
        is EnrollmentSelectAccountCommand<*> -> enrollmentSelectAccountCommandExecutor.execute(command as EnrollmentSelectAccountCommand<Action>)
        is PasswordRecoverySelectAccountCommand<*> ->
            passwordRecoverySelectAccountCommandExecutor.execute(command as PasswordRecoverySelectAccountCommand<Action>)
        else -> error("can't execute command $command")
    }
}
