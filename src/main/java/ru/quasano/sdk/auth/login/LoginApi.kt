package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.login.method.LoginStartResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordRequest
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordResponse
import ru.quasano.sdk.auth.login.method.LoginSelectAccountRequest
import ru.quasano.sdk.auth.login.method.LoginSelectAccountResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's login calls; the host app hands in an implementation. */
interface LoginApi {
    suspend fun start(request: LoginStartRequest): ApiResponse<LoginStartResponse>
    suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): ApiResponse<LoginEnterIdentifierResponse>
    // password screens and account selection
    suspend fun enterPassword(processId: String, request: LoginEnterPasswordRequest): ApiResponse<LoginEnterPasswordResponse>
    suspend fun selectAccount(processId: String, request: LoginSelectAccountRequest): ApiResponse<LoginSelectAccountResponse>
}
