/*
 * Sends the entered identifier to the login repository and turns the response into an action
 * through the command's transform. It retries only while the server reports that the request is
 * still being processed.
 */
package ru.quasano.sdk.auth.login.commands

import kotlinx.coroutines.delay

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierErrorResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

internal class EnterIdentifierCommandExecutor<ACTION : Any>(
    private val loginRepository: LoginRepository
): CommandExecutor<ACTION, EnterIdentifierCommand<ACTION>> {

    override suspend fun execute(command: EnterIdentifierCommand<ACTION>): ACTION {
        // Up to 5 attempts; retries only while the server reports the request is still being processed
        for (attempt in 1..5) {
            val result = loginRepository.enterIdentifier(command.processId, LoginEnterIdentifierRequest(command.value))
            val error = (result.value() as? LoginEnterIdentifierErrorResponse)?.error
            // On the fifth attempt a processing error is no longer retried and goes to transform
            // like any other result.
            if (error is ErrorProcessingRequest && attempt < 5) {
                // Waits retryAfter milliseconds, or not at all when it is null; for example, 300
                // pauses 300 ms before the next call.
                delay(error.retryAfter?.toLong() ?: 0)
            } else {
                return command.transform(result)
            }
        }

        return command.transform(Result.Fail(TechnicalFailure()))
    }
}
