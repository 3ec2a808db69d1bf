package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.net.ApiResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartResponse

/** The auth API's password recovery calls; the host app hands in an implementation. */
interface PasswordRecoveryApi {
    suspend fun start(request: PasswordRecoveryStartRequest): ApiResponse<PasswordRecoveryStartResponse>
    suspend fun selectAccount(processId: String, request: PasswordRecoverySelectAccountRequest): ApiResponse<PasswordRecoverySelectAccountResponse>
    suspend fun setPassword(processId: String, request: PasswordRecoverySetPasswordRequest): ApiResponse<PasswordRecoverySetPasswordResponse>
}
