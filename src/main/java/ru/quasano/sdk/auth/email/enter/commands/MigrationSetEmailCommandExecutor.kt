/*
 * Sends the command's email to the migration repository as a raw request and passes the Result to
 * the command's transform. An ErrorProcessingRequest reply is retried after its retryAfter wait,
 * for at most five attempts.
 */
package ru.quasano.sdk.auth.email.enter.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailRawRequest
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.TechnicalFailure

class MigrationSetEmailCommandExecutor<ACTION>(
        private val migrationRepository: MigrationRepository
) : CommandExecutor<ACTION, MigrationSetEmailCommand<ACTION>> {

    override suspend fun execute(command: MigrationSetEmailCommand<ACTION>): ACTION {
        val maxIterations = 5

        // Retries while the server reports that the request is still being processed.
        for (currentIteration in 1..maxIterations) {
            val result = migrationRepository.setEmail(command.processId, MigrationSetEmailRawRequest(command.value))
            // A success body, or any value that is not a MigrationSetEmailErrorResponse, gives
            // null and ends the loop.
            val error = (result.value() as? MigrationSetEmailErrorResponse)?.error

            // The fifth attempt returns its result even when the server still reports
            // ErrorProcessingRequest.
            if (error !is ErrorProcessingRequest || currentIteration >= maxIterations) {
                return command.transform(result)
            }

            // The wait is in milliseconds, and a missing retryAfter means no pause before the next
            // attempt.
            delay(error.retryAfter?.toLong() ?: 0L)
        }

        return command.transform(Result.Fail(TechnicalFailure()))
    }
}
