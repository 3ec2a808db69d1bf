/*
 * Sets the password of a migration process. The executor sends the password for processId through
 * MigrationRepository inside retryWhileProcessing and maps the result with the command's
 * transform.
 */
package ru.quasano.sdk.auth.password.create.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing

/**
 * ACTION is left open, so the command yields whatever action type its transform returns.
 */
internal class MigrationSetPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<MigrationSetPasswordResponse>) -> ACTION
) : Command<Result<MigrationSetPasswordResponse>, ACTION>

/**
 * Typed as a CommandExecutor for MigrationSetPasswordCommand with the same ACTION.
 */
internal class MigrationSetPasswordCommandExecutor<ACTION>(
    private val repository: MigrationRepository
) : CommandExecutor<ACTION, MigrationSetPasswordCommand<ACTION>> {
    override suspend fun execute(command: MigrationSetPasswordCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.setPassword(command.processId, MigrationSetPasswordRequest(command.password)) })
}
