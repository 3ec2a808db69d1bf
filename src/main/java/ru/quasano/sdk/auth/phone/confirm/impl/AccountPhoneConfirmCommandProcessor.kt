/*
 * Executes the Commands that the phone confirmation logic emits on the account entry's screen.
 * Each command is cast to PhoneCommand, whose execute runs the chosen repository call in its retry
 * loop and turns the last Result into an Action through the command's own transform. The when
 * chooses the repository by command class. The three change flows support code, resend and forgot;
 * password recovery supports only code and resend. Any other command reaches error(), which throws
 * IllegalStateException when execute invokes the lambda.
 */
package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.PhoneCommand
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.CommandProcessor
import ru.quasano.sdk.auth.phone.confirm.commands.ChangeEmailConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangeEmailConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangeEmailConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePasswordConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePasswordConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePasswordConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneForgotCommand
import ru.quasano.sdk.auth.phone.confirm.commands.ChangePhoneConfirmPhoneResendCommand
import ru.quasano.sdk.auth.phone.confirm.commands.PasswordRecoveryConfirmPhoneCommand
import ru.quasano.sdk.auth.phone.confirm.commands.PasswordRecoveryConfirmPhoneResendCommand

/** Runs the account entry's phone confirmation commands: the change flows and password recovery. */
internal class AccountPhoneConfirmCommandProcessor(
    private val emailChangeRepository: EmailChangeRepository,
    private val phoneChangeRepository: PhoneChangeRepository,
    private val passwordChangeRepository: PasswordChangeRepository,
    private val passwordRecoveryRepository: PasswordRecoveryRepository
) : CommandProcessor {
    /**
     * A command that is not a PhoneCommand throws ClassCastException before any call is made. The
     * generic Action part of the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = (command as PhoneCommand<Action>).execute {
        // Read once outside the when; the lambda may run several times while retrying and sends
        // the same processId each time.
        val processId = command.processId
        // For example, ChangePhoneConfirmPhoneResendCommand("p1", t) becomes
        // phoneChangeRepository.confirmPhoneResend("p1"), and t maps the final Result to an
        // Action. LoginConfirmPhoneCommand has no branch here, so it falls to else and throws.
        when (command) {
            is ChangeEmailConfirmPhoneCommand -> emailChangeRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is ChangeEmailConfirmPhoneResendCommand -> emailChangeRepository.confirmPhoneResend(processId)
            is ChangeEmailConfirmPhoneForgotCommand -> emailChangeRepository.confirmPhoneForgot(processId)
            is ChangePhoneConfirmPhoneCommand -> phoneChangeRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is ChangePhoneConfirmPhoneResendCommand -> phoneChangeRepository.confirmPhoneResend(processId)
            is ChangePhoneConfirmPhoneForgotCommand -> phoneChangeRepository.confirmPhoneForgot(processId)
            is ChangePasswordConfirmPhoneCommand -> passwordChangeRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is ChangePasswordConfirmPhoneResendCommand -> passwordChangeRepository.confirmPhoneResend(processId)
            is ChangePasswordConfirmPhoneForgotCommand -> passwordChangeRepository.confirmPhoneForgot(processId)
            is PasswordRecoveryConfirmPhoneCommand -> passwordRecoveryRepository.confirmPhone(processId, ConfirmPhoneRequest(command.code))
            is PasswordRecoveryConfirmPhoneResendCommand -> passwordRecoveryRepository.confirmPhoneResend(processId)
            else -> error("can't execute command $command")
        }
    }
}
