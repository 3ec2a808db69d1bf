/*
 * Pairs a command that carries an e-mail code with the executor that sends it. The executor picks
 * the repository by the command's process type and calls confirm with the code, or resend when the
 * code is null. It then passes the outcome through the command's own transform to produce the
 * caller's action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailRequest
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailRequest
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailRequest

/** The e-mail code of a login, enrollment, migration or recovery process; without a code, a request for a new one. */
internal class SignInConfirmEmailCommand<ACTION>(
    val processType: ProcessType,
    val code: String?,
    val processId: String,
    override val transform: (Result<Any>) -> ACTION
) : Command<Result<Any>, ACTION>

/**
 * Asks up to 5 times while the server answers that it is still processing. An entry hands in the
 * repositories of the process types whose e-mail codes it confirms.
 */
internal class SignInConfirmEmailCommandExecutor<ACTION>(
    private val enrollmentRepository: EnrollmentRepository? = null,
    private val migrationRepository: MigrationRepository? = null,
    private val loginRepository: LoginRepository? = null,
    private val passwordRecoveryRepository: PasswordRecoveryRepository? = null
) : CommandExecutor<ACTION, SignInConfirmEmailCommand<ACTION>> {

    /**
     * For example, MIGRATION with code "1234" calls migrationRepository.confirmEmail(id,
     * MigrationConfirmEmailRequest("1234")), and the same type with a null code calls
     * confirmEmailResend(id).
     */
    override suspend fun execute(command: SignInConfirmEmailCommand<ACTION>): ACTION {
        val code = command.code
        return command.transform(retryWhileProcessing<Any> {
            val id = command.processId
            // Any other process type, or a type whose repository was not handed in, makes this
            // expression null. The elvis below then throws IllegalArgumentException inside the
            // retried block instead of yielding an action.
            when (command.processType) {
                ProcessType.ENROLLMENT -> enrollmentRepository?.run {
                    if (code == null) confirmEmailResend(id) else confirmEmail(id, EnrollmentConfirmEmailRequest(code))
                }
                ProcessType.MIGRATION -> migrationRepository?.run {
                    if (code == null) confirmEmailResend(id) else confirmEmail(id, MigrationConfirmEmailRequest(code))
                }
                ProcessType.LOGIN -> loginRepository?.run {
                    if (code == null) confirmEmailResend(id) else confirmEmail(id, LoginConfirmEmailRequest(code))
                }
                ProcessType.PASSWORD_RECOVERY -> passwordRecoveryRepository?.run {
                    if (code == null) confirmEmailResend(id) else confirmEmail(id, PasswordRecoveryConfirmEmailRequest(code))
                }
                else -> null
            } ?: throw IllegalArgumentException("no command for process ${command.processType}")
        })
    }
}
