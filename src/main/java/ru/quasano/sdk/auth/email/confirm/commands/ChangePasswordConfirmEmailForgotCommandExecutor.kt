/*
 * Requests the forgot-password email confirmation for a process id and maps the repository result
 * to an action through the command's transform. A reply whose error is ErrorProcessingRequest
 * leads to a wait and another call, up to five calls in total.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotErrorResponse
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class ChangePasswordConfirmEmailForgotCommandExecutor<ACTION>(
    private val passwordChangeRepository: PasswordChangeRepository
) : CommandExecutor<ACTION, ChangePasswordConfirmEmailForgotCommand<ACTION>> {

    override suspend fun execute(command: ChangePasswordConfirmEmailForgotCommand<ACTION>): ACTION {
        // Retries up to 5 times while the server reports the request as still processing
        for (attempt in 1..5) {
            val result =  passwordChangeRepository.confirmEmailForgot(
                command.processId
            )

            // Only this executor's own error response type is inspected; any other value yields
            // null and ends the loop.
            val error = (result.value() as? PasswordChangeConfirmEmailForgotErrorResponse)?.error

            if (error is ErrorProcessingRequest && attempt < 5) {
                // retryAfter is read as milliseconds, and null waits zero. After four waits, the
                // fifth reply is transformed whatever it holds.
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
