/*
 * Submits the emailed code for a password change process and hands the repository result to the
 * command's transform, which turns it into the caller's action. While the reply is an error
 * carrying ErrorProcessingRequest, it waits and calls again, making at most five calls.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class ChangePasswordConfirmCommandExecutor<ACTION>(
    private val passwordChangeRepository: PasswordChangeRepository
) : CommandExecutor<ACTION, ChangePasswordConfirmEmailCommand<ACTION>> {

    override suspend fun execute(command: ChangePasswordConfirmEmailCommand<ACTION>): ACTION {
        // Retries up to 5 times while the server reports the request as still processing
        for (attempt in 1..5) {
            val result = passwordChangeRepository.confirmEmail(command.processId, PasswordChangeConfirmEmailRequest(command.code))

            // A success, or an error of another type, leaves error null, so the first such reply
            // goes straight to transform.
            val error = (result.value() as? PasswordChangeConfirmEmailErrorResponse)?.error

            if (error is ErrorProcessingRequest && attempt < 5) {
                // delay counts milliseconds, and a null retryAfter means no wait. On attempt 5
                // even a still-processing reply is passed to transform.
                delay(error.retryAfter?.toLong() ?: 0)
            } else {
                return command.transform(result)
            }
        }

        return command.transform(
            Result.Fail(TechnicalFailure())
        )
    }
}
