package ru.quasano.sdk.auth.account.passwordChange

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartResponse

/** The change-password process's steps; a call that gets no answer gives Result.Fail. */
interface PasswordChangeRepository {
    /** Starts a process for the signed-in account, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<PasswordChangeStartResponse>
    suspend fun confirmEmail(processId: String, request: PasswordChangeConfirmEmailRequest): Result<PasswordChangeConfirmEmailResponse>
    suspend fun confirmEmailForgot(processId: String): Result<PasswordChangeConfirmEmailForgotResponse>
    suspend fun confirmEmailResend(processId: String): Result<PasswordChangeConfirmEmailResendResponse>
    suspend fun setPassword(processId: String, request: PasswordChangeSetPasswordRequest): Result<PasswordChangeSetPasswordResponse>
}
