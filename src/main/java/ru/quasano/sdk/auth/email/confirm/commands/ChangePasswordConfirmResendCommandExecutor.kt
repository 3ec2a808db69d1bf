/*
 * Asks the repository to resend the password-change confirmation email and passes the result to
 * the command's transform. While the error is ErrorProcessingRequest it pauses and calls again,
 * with no more than five calls.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendErrorResponse
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class ChangePasswordConfirmResendCommandExecutor<ACTION>(
    private val passwordChangeRepository: PasswordChangeRepository
) : CommandExecutor<ACTION, ChangePasswordConfirmEmailResendCommand<ACTION>> {

    override suspend fun execute(command: ChangePasswordConfirmEmailResendCommand<ACTION>): ACTION {
        // Retries up to 5 times while the server reports the request as still processing
        for (attempt in 1..5) {
            val result =  passwordChangeRepository.confirmEmailResend(
                command.processId
            )

            // A successful resend or any other error shape gives null here, so that reply is
            // returned at once.
            val error = (result.value() as? PasswordChangeConfirmEmailResendErrorResponse)?.error

            if (error is ErrorProcessingRequest && attempt < 5) {
                // The pause is retryAfter milliseconds, or none if absent. A processing reply on
                // attempt 5 still goes to transform.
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
