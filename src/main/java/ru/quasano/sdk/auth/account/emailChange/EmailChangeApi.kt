package ru.quasano.sdk.auth.account.emailChange

import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's change-e-mail calls; the host app hands in an implementation. */
interface EmailChangeApi {
    suspend fun start(request: EmailChangeStartRequest): ApiResponse<EmailChangeStartResponse>
    suspend fun setEmail(processId: String, request: EmailChangeSetEmailRequest): ApiResponse<EmailChangeSetEmailResponse>
    suspend fun confirmEmail(processId: String, request: EmailChangeConfirmEmailRequest): ApiResponse<EmailChangeConfirmEmailResponse>
    suspend fun confirmEmailForgot(processId: String, request: EmailChangeConfirmEmailForgotRequest): ApiResponse<EmailChangeConfirmEmailForgotResponse>
    suspend fun confirmEmailResend(processId: String, request: EmailChangeConfirmEmailResendRequest): ApiResponse<EmailChangeConfirmEmailResendResponse>
}
