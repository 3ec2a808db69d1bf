package ru.quasano.sdk.auth.migration.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationStartErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartSuccessResponse
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.tmx.TmxProfiler

/** Starts a MIGRATION process, of the old account uid if given. */
internal class StartMigrationCommand<ACTION : Any>(
    val uid: String?,
    override val transform: (Result<MigrationStartResponse>) -> ACTION
) : Command<Result<MigrationStartResponse>, ACTION>

/** Profiles the device, then starts the process with that session. */
internal class StartMigrationCommandExecutor(
    private val tmxProfiler: TmxProfiler,
    private val migrationRepository: MigrationRepository
) {
    suspend fun <ACTION : Any> execute(command: StartMigrationCommand<ACTION>): ACTION {
        val tmxSessionId = tmxProfiler.profile()
        return command.transform(retryWhileProcessing({ (it as? MigrationStartErrorResponse)?.error }) {
            migrationRepository.start(tmxSessionId, command.uid)
        })
    }
}

/** The started process, or why it did not start; success and fail make a screen's two actions. */
internal fun <ACTION> transformStartMigration(success: (Process) -> ACTION, fail: (Failure) -> ACTION) =
    { result: Result<MigrationStartResponse> ->
        when (val response = result.value()) {
            is MigrationStartSuccessResponse -> success(response.process)
            is MigrationStartErrorResponse -> fail(response.error.toFailure())
            null -> fail((result as? Result.Fail)?.failure ?: TechnicalFailure())
        }
    }
