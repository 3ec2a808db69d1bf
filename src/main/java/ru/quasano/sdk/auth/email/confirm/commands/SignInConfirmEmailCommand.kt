package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailRequest
import ru.quasano.sdk.auth.net.retryWhileProcessing

/** The e-mail code of an enrollment or migration process; without a code, a request for a new one. */
internal class SignInConfirmEmailCommand<ACTION>(
    val processType: ProcessType,
    val code: String?,
    val processId: String,
    override val transform: (Result<Any>) -> ACTION
) : Command<Result<Any>, ACTION>

/** Asks up to 5 times while the server answers that it is still processing. */
internal class SignInConfirmEmailCommandExecutor<ACTION>(
    private val enrollmentRepository: EnrollmentRepository,
    private val migrationRepository: MigrationRepository
) : CommandExecutor<ACTION, SignInConfirmEmailCommand<ACTION>> {

    override suspend fun execute(command: SignInConfirmEmailCommand<ACTION>): ACTION {
        val code = command.code
        return command.transform(retryWhileProcessing<Any>({ response ->
            (response as? EnrollmentConfirmEmailErrorResponse)?.error ?: (response as? MigrationConfirmEmailErrorResponse)?.error
        }) {
            when (command.processType) {
                ProcessType.ENROLLMENT -> if (code == null) enrollmentRepository.confirmEmailResend(command.processId)
                    else enrollmentRepository.confirmEmail(command.processId, EnrollmentConfirmEmailRequest(code))
                ProcessType.MIGRATION -> if (code == null) migrationRepository.confirmEmailResend(command.processId)
                    else migrationRepository.confirmEmail(command.processId, MigrationConfirmEmailRequest(code))
                else -> throw IllegalArgumentException("no command for process ${command.processType}")
            }
        })
    }
}
