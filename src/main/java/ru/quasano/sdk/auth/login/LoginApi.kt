package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.login.method.LoginStartResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's login calls; the host app hands in an implementation. */
interface LoginApi {
    suspend fun start(request: LoginStartRequest): ApiResponse<LoginStartResponse>
    suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): ApiResponse<LoginEnterIdentifierResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
}
