package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest

/** The password recovery process's steps; a call that gets no answer gives Result.Fail. */
interface PasswordRecoveryRepository {
    suspend fun setPhone(processId: String, request: SetPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
}
