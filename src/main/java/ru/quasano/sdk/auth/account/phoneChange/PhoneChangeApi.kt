/*
 * Declares the change-phone calls, each returning the server's answer in ApiResponse. start opens
 * the process, and the four phone steps name it by processId and all answer with the shared
 * PhoneStepResponse.
 */
package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartRequest
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartResponse
import ru.quasano.sdk.auth.net.ApiResponse
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest

/** The auth API's change-phone calls; the host app hands in an implementation. */
interface PhoneChangeApi {
    /**
     * Receives the request that PhoneChangeRepositoryImpl builds from its stored access token and
     * the caller's session id.
     */
    suspend fun start(request: PhoneChangeStartRequest): ApiResponse<PhoneChangeStartResponse>
    // phone screens
    suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhoneForgot(processId: String): ApiResponse<PhoneStepResponse>
}
