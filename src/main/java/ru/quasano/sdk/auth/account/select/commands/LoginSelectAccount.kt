/*
 * Carries a login account choice as a command and executes it: accountId and processId go in, and
 * the LoginRepository's Result comes out through transform as the caller's ACTION type.
 */
package ru.quasano.sdk.auth.account.select.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginSelectAccountRequest
import ru.quasano.sdk.auth.login.method.LoginSelectAccountResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor

internal class LoginSelectAccountCommand<ACTION>(
    val accountId: String,
    val processId: String,
    override val transform: (Result<LoginSelectAccountResponse>) -> ACTION
) : Command<Result<LoginSelectAccountResponse>, ACTION>

internal class LoginSelectAccountCommandExecutor<ACTION>(
    private val repository: LoginRepository
) : CommandExecutor<ACTION, LoginSelectAccountCommand<ACTION>> {
    /**
     * The repository call runs inside retryWhileProcessing, and what that returns is what
     * transform receives.
     */
    override suspend fun execute(command: LoginSelectAccountCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.selectAccount(command.processId, LoginSelectAccountRequest(command.accountId)) })
}
