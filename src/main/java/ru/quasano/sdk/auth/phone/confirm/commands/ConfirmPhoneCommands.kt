/*
 * Declares one command class for each process type and each action of the phone confirmation
 * screen. There are seven code commands, seven resend commands and three forgot commands, the
 * forgot ones only for the change flows. The classes add no behaviour: a command processor matches
 * the class in a when to choose the repository call. PhoneCommand.execute then runs that call with
 * retries and passes the last Result to transform. Only the code commands hold data beyond
 * processId, namely the code the user typed.
 */
package ru.quasano.sdk.auth.phone.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.phone.PhoneCommand

/** The phone confirmation calls of each process type: the code, a new code, and "no access to this phone". */
private typealias Transform<ACTION> = (Result<PhoneStepResponse>) -> ACTION

/**
 * The type parameter lets one command hand its Result to whatever Action type the screen's
 * transform builds.
 */
internal class LoginConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class EnrollmentConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class MigrationConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

/**
 * Handled in the account entry by AccountPhoneConfirmCommandProcessor through
 * passwordRecoveryRepository.confirmPhone.
 */
internal class PasswordRecoveryConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangeEmailConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangePhoneConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangePasswordConfirmPhoneCommand<ACTION>(val code: String, processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

/**
 * Resend commands hold only processId, matching the confirmPhoneResend(processId) calls in the
 * repositories.
 */
internal class LoginConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class EnrollmentConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class MigrationConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class PasswordRecoveryConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangeEmailConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangePhoneConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangePasswordConfirmPhoneResendCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

/**
 * The forgot commands cover the same three change flows that FORGOT_TYPES shows the link for.
 */
internal class ChangeEmailConfirmPhoneForgotCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangePhoneConfirmPhoneForgotCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)

internal class ChangePasswordConfirmPhoneForgotCommand<ACTION>(processId: String, transform: Transform<ACTION>) :
    PhoneCommand<ACTION>(processId, transform)
