package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's password recovery calls; the host app hands in an implementation. */
interface PasswordRecoveryApi {
    suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
}
