/*
 * Asks the repository to resend the email-change confirmation for a command's process id,
 * repeating up to five times while the server reports ErrorProcessingRequest. It turns the final
 * result into an action through the command's transform.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import kotlinx.coroutines.delay

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendErrorResponse
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class ChangeEmailConfirmResendCommandExecutor<ACTION>(
    private val emailChangeRepository: EmailChangeRepository
) : CommandExecutor<ACTION, ChangeEmailConfirmEmailResendCommand<ACTION>> {

    override suspend fun execute(command: ChangeEmailConfirmEmailResendCommand<ACTION>): ACTION {
        val maxRepeatCount = 5

        // Repeat the request while the server reports that it is still being processed
        for (repeatCount in 1..maxRepeatCount) {
            val result = emailChangeRepository.confirmEmailResend(command.processId)
            val error = (result.value() as? EmailChangeConfirmEmailResendErrorResponse)?.error

            // For example, processing errors on attempts 1 to 4 and a success on attempt 5 make
            // five calls, and transform receives the success; a processing error on attempt 5 is
            // passed through as is.
            if (error !is ErrorProcessingRequest || repeatCount >= maxRepeatCount) {
                return command.transform(result)
            }

            // Pause length comes from retryAfter in milliseconds, or is zero when absent.
            delay(error.retryAfter?.toLong() ?: 0)
        }

        return command.transform(Result.Fail(TechnicalFailure()))
    }
}
