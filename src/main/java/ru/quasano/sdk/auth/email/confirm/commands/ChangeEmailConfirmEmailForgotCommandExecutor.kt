/*
 * Sends the forgot-path email confirmation for a command's process id, repeating the call up to
 * five times while the response carries an ErrorProcessingRequest error. It then hands the last
 * result to the command's transform to produce the action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import kotlinx.coroutines.delay

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotErrorResponse
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class ChangeEmailConfirmEmailForgotCommandExecutor<ACTION>(
    private val emailChangeRepository: EmailChangeRepository
) : CommandExecutor<ACTION, ChangeEmailConfirmEmailForgotCommand<ACTION>> {

    override suspend fun execute(command: ChangeEmailConfirmEmailForgotCommand<ACTION>): ACTION {
        val maxRepeatCount = 5

        // Repeat the request while the server reports that it is still being processed
        for (repeatCount in 1..maxRepeatCount) {
            val result = emailChangeRepository.confirmEmailForgot(command.processId)
            val error = (result.value() as? EmailChangeConfirmEmailForgotErrorResponse)?.error

            // Any other result returns at once; a fifth processing error goes to transform
            // unchanged instead of being retried.
            if (error !is ErrorProcessingRequest || repeatCount >= maxRepeatCount) {
                return command.transform(result)
            }

            // Waits retryAfter milliseconds when the error gives one, otherwise retries straight
            // away.
            delay(error.retryAfter?.toLong() ?: 0)
        }

        return command.transform(Result.Fail(TechnicalFailure()))
    }
}
