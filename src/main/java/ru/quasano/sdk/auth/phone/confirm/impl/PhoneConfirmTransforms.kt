/*
 * Maps repository results of phone step calls to actions of the phone confirmation screen. One
 * private transform holds the mapping and takes the success action as a function of the process.
 * Confirm and forgot fix that success action. The internal functions, one for each process and
 * kind of call, each delegate to one of those two. Because every process has its own function, the
 * mapping for one process can change without touching the others.
 */
package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.PhoneStepErrorResponse
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.PhoneStepSuccessResponse
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action

/**
 * An answer to a phone confirmation call as the screen's action: the process's next step on
 * success; a still-processing error left after the last retry is an error like any other. A new
 * code (resend) also gives the process's step, the same screen with its new expiry and timer.
 */
private fun transform(result: Result<PhoneStepResponse>, success: (Process) -> Action): Action =
    when (val response = result.value()) {
        is PhoneStepSuccessResponse -> success(response.process)
        is PhoneStepErrorResponse -> Action.ConfirmPhoneFail(response.error)
        // An empty result value means no response body. A Result.Fail passes on its own failure,
        // and any other result without a value gets a new TechnicalFailure, so the screen always
        // receives some failure.
        null -> Action.TechnicalError((result as? Result.Fail)?.failure ?: TechnicalFailure())
    }

/**
 * Success becomes ConfirmPhoneSuccess carrying the process the server returned.
 */
private fun confirm(result: Result<PhoneStepResponse>) = transform(result, Action::ConfirmPhoneSuccess)
/**
 * Success becomes ForgotPhoneSuccess, so the screen can tell the "forgot" path apart from a normal
 * confirmation.
 */
private fun forgot(result: Result<PhoneStepResponse>) = transform(result, Action::ForgotPhoneSuccess)

/**
 * The seven functions are identical calls to confirm; only the name ties each one to a process.
 */
internal fun loginTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)
internal fun enrollmentTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)
internal fun migrationTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)
internal fun passwordRecoveryTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)
internal fun changeEmailTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)
internal fun changePhoneTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)
internal fun changePasswordTransformConfirmPhone(result: Result<PhoneStepResponse>) = confirm(result)

/**
 * A resend also goes through confirm, so a new code arriving shows up as ConfirmPhoneSuccess, not
 * as an action of its own.
 */
internal fun loginTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)
internal fun enrollmentTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)
internal fun migrationTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)
internal fun passwordRecoveryTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)
internal fun changeEmailTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)
internal fun changePhoneTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)
internal fun changePasswordTransformConfirmPhoneResend(result: Result<PhoneStepResponse>) = confirm(result)

/**
 * Only the three account change processes have a "forgot" mapping.
 */
internal fun changeEmailTransformConfirmPhoneForgot(result: Result<PhoneStepResponse>) = forgot(result)
internal fun changePhoneTransformConfirmPhoneForgot(result: Result<PhoneStepResponse>) = forgot(result)
internal fun changePasswordTransformConfirmPhoneForgot(result: Result<PhoneStepResponse>) = forgot(result)
