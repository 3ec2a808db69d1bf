package ru.quasano.sdk.auth.account.emailChange

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartResponse

/** The change-e-mail process's steps; a call that gets no answer gives Result.Fail. */
interface EmailChangeRepository {
    /** Starts a process for the signed-in account, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<EmailChangeStartResponse>
    suspend fun setEmail(processId: String, request: EmailChangeSetEmailRequest): Result<EmailChangeSetEmailResponse>
    suspend fun confirmEmail(processId: String, request: EmailChangeConfirmEmailRequest): Result<EmailChangeConfirmEmailResponse>
    suspend fun confirmEmailForgot(processId: String): Result<EmailChangeConfirmEmailForgotResponse>
    suspend fun confirmEmailResend(processId: String): Result<EmailChangeConfirmEmailResendResponse>
}
