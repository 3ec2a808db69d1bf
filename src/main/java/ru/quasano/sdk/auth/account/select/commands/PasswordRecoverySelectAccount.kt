/*
 * Works the same way as the login and enrollment pairs, but for password recovery: the command
 * names the chosen account and process, and the executor asks PasswordRecoveryRepository to select
 * it, mapping the Result to ACTION with the command's own transform. Because the classes are
 * generic in ACTION, they do not depend on the screen's Action type.
 */
package ru.quasano.sdk.auth.account.select.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor

internal class PasswordRecoverySelectAccountCommand<ACTION>(
    val accountId: String,
    val processId: String,
    override val transform: (Result<PasswordRecoverySelectAccountResponse>) -> ACTION
) : Command<Result<PasswordRecoverySelectAccountResponse>, ACTION>

internal class PasswordRecoverySelectAccountCommandExecutor<ACTION>(
    private val repository: PasswordRecoveryRepository
) : CommandExecutor<ACTION, PasswordRecoverySelectAccountCommand<ACTION>> {
    /**
     * Each execution sends a new PasswordRecoverySelectAccountRequest built from
     * command.accountId, wrapped in retryWhileProcessing.
     */
    override suspend fun execute(command: PasswordRecoverySelectAccountCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.selectAccount(command.processId, PasswordRecoverySelectAccountRequest(command.accountId)) })
}
