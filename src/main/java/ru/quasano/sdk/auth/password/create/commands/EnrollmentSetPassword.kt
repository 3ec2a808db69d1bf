/*
 * Sets the password of an enrollment process. The executor sends the password for processId
 * through EnrollmentRepository inside retryWhileProcessing and maps the result with the command's
 * transform.
 */
package ru.quasano.sdk.auth.password.create.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing

/**
 * ACTION is left open, so the command yields whatever action type its transform returns.
 */
internal class EnrollmentSetPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<EnrollmentSetPasswordResponse>) -> ACTION
) : Command<Result<EnrollmentSetPasswordResponse>, ACTION>

/**
 * Typed as a CommandExecutor for EnrollmentSetPasswordCommand with the same ACTION.
 */
internal class EnrollmentSetPasswordCommandExecutor<ACTION>(
    private val repository: EnrollmentRepository
) : CommandExecutor<ACTION, EnrollmentSetPasswordCommand<ACTION>> {
    override suspend fun execute(command: EnrollmentSetPasswordCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.setPassword(command.processId, EnrollmentSetPasswordRequest(command.password)) })
}
