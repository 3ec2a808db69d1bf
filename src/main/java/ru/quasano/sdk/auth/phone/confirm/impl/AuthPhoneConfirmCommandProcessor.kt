/*
 * Sends the user's phone confirmation code, or a request for a new code, to the repository of the
 * process the command belongs to. The runtime hands each command to invoke, which treats it as a
 * PhoneCommand and runs it through that command's execute. The command's own class chooses both
 * the repository and the call. Login, enrollment, migration and password recovery are handled
 * here. Any other command stops with an error.
 */
package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.PhoneCommand
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.CommandProcessor
import ru.quasano.sdk.auth.phone.confirm.commands.EnrollmentConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.EnrollmentConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.LoginConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.LoginConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.MigrationConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.MigrationConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.PasswordRecoveryConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.PasswordRecoveryConfirmPhoneResendCommand

/** Runs the sign-in processes' phone confirmation commands against their repositories. */
internal class AuthPhoneConfirmCommandProcessor(
    private val loginRepository: LoginRepository,
    private val enrollmentRepository: EnrollmentRepository,
    private val migrationRepository: MigrationRepository,
    private val passwordRecoveryRepository: PasswordRecoveryRepository
) : CommandProcessor {
    /**
     * The cast to PhoneCommand checks only the class, because the type argument is erased. A
     * command that is not a PhoneCommand throws ClassCastException before the when is reached. The
     * Action type argument is assumed, which is why the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = (command as PhoneCommand<Action>).execute {
        // The process id is read once and used by every branch, so each call goes to the process
        // the command was built for.
        val processId = command.processId
        // A confirm branch wraps the typed code in a ConfirmPhoneRequest, while a resend branch
        // sends only the process id. Any other PhoneCommand class reaches the else branch, where
        // error throws IllegalStateException naming the command. A new command class therefore
        // needs its own branch here.
        when (command) {
            is LoginConfirmPhoneCommand -> loginRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is LoginConfirmPhoneResendCommand -> loginRepository.confirmPhoneResend(processId)
            is EnrollmentConfirmPhoneCommand -> enrollmentRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is EnrollmentConfirmPhoneResendCommand -> enrollmentRepository.confirmPhoneResend(processId)
            is MigrationConfirmPhoneCommand -> migrationRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is MigrationConfirmPhoneResendCommand -> migrationRepository.confirmPhoneResend(processId)
            is PasswordRecoveryConfirmPhoneCommand -> passwordRecoveryRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is PasswordRecoveryConfirmPhoneResendCommand -> passwordRecoveryRepository.confirmPhoneResend(processId)
            else -> error("can't execute command $command")
        }
    }
}
