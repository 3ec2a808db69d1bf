/*
 * Runs the account choice for the enrollment process. The command carries the chosen accountId,
 * the processId and a transform that turns the repository's Result into the caller's action type.
 * The executor wraps the repository call in retryWhileProcessing and returns whatever transform
 * gives.
 */
package ru.quasano.sdk.auth.account.select.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor

internal class EnrollmentSelectAccountCommand<ACTION>(
    val accountId: String,
    val processId: String,
    override val transform: (Result<EnrollmentSelectAccountResponse>) -> ACTION
) : Command<Result<EnrollmentSelectAccountResponse>, ACTION>

internal class EnrollmentSelectAccountCommandExecutor<ACTION>(
    private val repository: EnrollmentRepository
) : CommandExecutor<ACTION, EnrollmentSelectAccountCommand<ACTION>> {
    /**
     * accountId travels inside the request object, while processId is passed beside it.
     */
    override suspend fun execute(command: EnrollmentSelectAccountCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.selectAccount(command.processId, EnrollmentSelectAccountRequest(command.accountId)) })
}
