/*
 * Executes StartProcessCommand. It profiles the device once, then calls start on the repository
 * for the command's process type with that session id, wrapped in retryWhileProcessing. The final
 * response goes through the command's transform.
 */
package ru.quasano.sdk.auth.loading.commands

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartErrorResponse
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginStartErrorResponse
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationStartErrorResponse
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.tmx.TmxProfiler

/**
 * Profiles the device, then starts the process with that profiling session; like the step
 * executors, it asks up to 5 times while the server answers that it is still processing.
 */
internal class StartProcessCommandExecutor<ACTION : Any>(
    private val tmxProfiler: TmxProfiler,
    private val loginRepository: LoginRepository,
    private val enrollmentRepository: EnrollmentRepository,
    private val migrationRepository: MigrationRepository
) {
    suspend fun execute(command: StartProcessCommand<ACTION>): ACTION {
        // Profiling happens before any call and outside the retry block, so every retry sends the
        // same session id.
        val tmxSessionId = tmxProfiler.profile()
        // The extractor accepts start errors of all three process types, whatever the command's
        // type, and returns null for anything else, such as a success response.
        return command.transform(retryWhileProcessing<Any>({ response ->
            when (response) {
                is LoginStartErrorResponse -> response.error
                is EnrollmentStartErrorResponse -> response.error
                is MigrationStartErrorResponse -> response.error
                else -> null
            }
        }) {
            when (command.processType) {
                ProcessType.LOGIN -> loginRepository.start(tmxSessionId)
                ProcessType.ENROLLMENT -> enrollmentRepository.start(tmxSessionId)
                // Any other process type throws IllegalArgumentException from inside the retried
                // block.
                ProcessType.MIGRATION -> migrationRepository.start(tmxSessionId)
                else -> throw IllegalArgumentException("no start for process ${command.processType}")
            }
        })
    }
}
