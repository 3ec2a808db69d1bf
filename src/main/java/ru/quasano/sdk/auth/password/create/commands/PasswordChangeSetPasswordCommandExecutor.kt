/*
 * Sends a password-change set-password request through the repository and repeats it while the
 * error is ErrorProcessingRequest, waiting retryAfter before each new request. The final Result
 * goes through the command's transform. When the retries run out, a TechnicalFailure goes through
 * it instead, so execute always returns an ACTION.
 */
package ru.quasano.sdk.auth.password.create.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class PasswordChangeSetPasswordCommandExecutor<ACTION>(
    private val repository: PasswordChangeRepository
) : CommandExecutor<ACTION, PasswordChangeSetPasswordCommand<ACTION>> {

    override suspend fun execute(command: PasswordChangeSetPasswordCommand<ACTION>): ACTION {
        // Counts the requests sent, starting at 1 for the request made on the next line.
        var tryNumber = 1
        var result = repository.setPassword(command.processId, PasswordChangeSetPasswordRequest(command.password))

        // Only ErrorProcessingRequest is retried, up to 5 requests in all (the first plus 4
        // retries); a fifth one gives a technical failure. Any other result ends the loop at once.
        while ((result.value() as? PasswordChangeSetPasswordErrorResponse)?.error is ErrorProcessingRequest &&
            tryNumber <= 5) {
            // delay takes milliseconds. A missing retryAfter gives 0, so the next request follows
            // at once.
            delay(((result.value() as? PasswordChangeSetPasswordErrorResponse)?.error as? ErrorProcessingRequest)
                ?.retryAfter
                ?.toLong() ?: 0
            )
            tryNumber++
            if (tryNumber > 5) {
                break
            }

            result = repository.setPassword(command.processId, PasswordChangeSetPasswordRequest(command.password))
        }

        // This is reached only through the break, so the last response still reported
        // ErrorProcessingRequest.
        if (tryNumber > 5) {
            return command.transform(Result.Fail(TechnicalFailure()))
        }

        return command.transform(result)
    }
}
