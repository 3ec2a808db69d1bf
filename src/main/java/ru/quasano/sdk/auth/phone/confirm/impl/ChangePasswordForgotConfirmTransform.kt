/*
 * Wraps changePasswordTransformConfirmPhoneForgot as a class, so invoke maps a Result of
 * PhoneStepResponse to a PhoneConfirm Action.
 */
package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm.Action

/**
 * Delegation forwards each invoke call straight to the function reference.
 */
class ChangePasswordForgotConfirmTransform : Function1<Result<PhoneStepResponse>, Action> by ::changePasswordTransformConfirmPhoneForgot {

    companion object {
        val INSTANCE = ChangePasswordForgotConfirmTransform()
    }
}
