package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action

/**
 * Delegates invoke to the top-level function, so instances hold no state.
 */
class PasswordRecoveryResendConfirmTransform : Function1<Result, Action> by ::passwordRecoveryTransformConfirmPhoneResend {

    companion object {
        val instance = PasswordRecoveryResendConfirmTransform()
    }
}
