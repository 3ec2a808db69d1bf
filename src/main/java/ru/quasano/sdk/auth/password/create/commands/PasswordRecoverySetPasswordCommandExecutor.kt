/*
 * Runs a password-recovery set-password request through the repository and repeats it while the
 * response error is ErrorProcessingRequest. The outcome is mapped through the command's transform.
 */
package ru.quasano.sdk.auth.password.create.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordErrorResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest

internal class PasswordRecoverySetPasswordCommandExecutor<ACTION>(
    private val repository: PasswordRecoveryRepository
) : CommandExecutor<ACTION, PasswordRecoverySetPasswordCommand<ACTION>> {

    override suspend fun execute(command: PasswordRecoverySetPasswordCommand<ACTION>): ACTION {
        var tryNumber = 1
        var result = repository.setPassword(command.processId, PasswordRecoverySetPasswordRequest(command.password))

        // At most five requests are made in all. Each retry first waits retryAfter milliseconds,
        // or not at all when retryAfter is missing. If the fifth response still reports
        // ErrorProcessingRequest, the loop breaks.
        while ((result.value() as? PasswordRecoverySetPasswordErrorResponse)?.error is ErrorProcessingRequest &&
            tryNumber <= 5) {
            delay(((result.value() as? PasswordRecoverySetPasswordErrorResponse)?.error as? ErrorProcessingRequest)
                ?.retryAfter
                ?.toLong() ?: 0
            )
            tryNumber++
            if (tryNumber > 5) {
                break
            }

            result = repository.setPassword(command.processId, PasswordRecoverySetPasswordRequest(command.password))
        }

        // tryNumber passes 5 only through that break, so a TechnicalFailure replaces the last
        // response.
        if (tryNumber > 5) {
            return command.transform(Result.Fail(TechnicalFailure()))
        }

        // A success or any other error reaches the transform unchanged.
        return command.transform(result)
    }
}
