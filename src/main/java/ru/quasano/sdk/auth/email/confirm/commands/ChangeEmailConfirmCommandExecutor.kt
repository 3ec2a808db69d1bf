/*
 * Sends an email-change confirmation code for a command's process id through the repository. It
 * repeats the call while the response reports that the request is still being processed. The final
 * result goes through the command's transform to become the caller's action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import kotlinx.coroutines.delay

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class ChangeEmailConfirmCommandExecutor<ACTION>(
    private val emailChangeRepository: EmailChangeRepository
) : CommandExecutor<ACTION, ChangeEmailConfirmEmailCommand<ACTION>> {

    override suspend fun execute(command: ChangeEmailConfirmEmailCommand<ACTION>): ACTION {
        val maxRepeatCount = 5

        // Repeat the request while the server reports that it is still being processed
        for (repeatCount in 1..maxRepeatCount) {
            val result = emailChangeRepository.confirmEmail(
                command.processId,
                EmailChangeConfirmEmailRequest(code = command.code)
            )
            val error = (result.value() as? EmailChangeConfirmEmailErrorResponse)?.error

            // Any outcome other than a processing error ends the loop at once; on the fifth
            // attempt even a processing error is passed to transform as it stands.
            if (error !is ErrorProcessingRequest || repeatCount >= maxRepeatCount) {
                return command.transform(result)
            }

            // Delay reads retryAfter as milliseconds; when none is given, the next attempt starts
            // immediately.
            delay(error.retryAfter?.toLong() ?: 0)
        }

        return command.transform(Result.Fail(TechnicalFailure()))
    }
}
