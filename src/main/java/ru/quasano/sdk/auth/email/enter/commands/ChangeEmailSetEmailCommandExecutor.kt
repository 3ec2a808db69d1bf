/*
 * Sends the command's email to the email-change repository and passes the Result to the command's
 * transform. A reply whose error is ErrorProcessingRequest is sent again after its retryAfter
 * wait, for at most five attempts in total.
 */
package ru.quasano.sdk.auth.email.enter.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

class ChangeEmailSetEmailCommandExecutor<ACTION>(
        private val emailChangeRepository: EmailChangeRepository
) : CommandExecutor<ACTION, ChangeEmailSetEmailCommand<ACTION>> {

    override suspend fun execute(command: ChangeEmailSetEmailCommand<ACTION>): ACTION {
        val maxIterations = 5

        // Retries while the server reports that the request is still being processed.
        for (currentIteration in 1..maxIterations) {
            val result = emailChangeRepository.setEmail(command.processId, EmailChangeSetEmailRequest(command.value))
            // The safe cast gives null for a success body or any other value, and a null error
            // ends the loop at the next check.
            val error = (result.value() as? EmailChangeSetEmailErrorResponse)?.error

            // On the fifth attempt even an ErrorProcessingRequest result goes to transform, so the
            // loop returns here at the latest on that attempt.
            if (error !is ErrorProcessingRequest || currentIteration >= maxIterations) {
                return command.transform(result)
            }

            // retryAfter is used as milliseconds, and a null value means no wait.
            delay(error.retryAfter?.toLong() ?: 0L)
        }

        return command.transform(Result.Fail(TechnicalFailure()))
    }
}
