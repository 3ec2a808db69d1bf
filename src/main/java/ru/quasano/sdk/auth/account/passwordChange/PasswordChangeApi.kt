package ru.quasano.sdk.auth.account.passwordChange

import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's change-password calls; the host app hands in an implementation. */
interface PasswordChangeApi {
    suspend fun start(request: PasswordChangeStartRequest): ApiResponse<PasswordChangeStartResponse>
    suspend fun confirmEmail(processId: String, request: PasswordChangeConfirmEmailRequest): ApiResponse<PasswordChangeConfirmEmailResponse>
    suspend fun confirmEmailForgot(processId: String, request: PasswordChangeConfirmEmailForgotRequest): ApiResponse<PasswordChangeConfirmEmailForgotResponse>
    suspend fun confirmEmailResend(processId: String, request: PasswordChangeConfirmEmailResendRequest): ApiResponse<PasswordChangeConfirmEmailResendResponse>
    suspend fun setPassword(processId: String, request: PasswordChangeSetPasswordRequest): ApiResponse<PasswordChangeSetPasswordResponse>
}
