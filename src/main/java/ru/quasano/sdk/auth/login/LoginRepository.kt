/*
 * Declares the login process's server steps. Each step after start is addressed by the processId,
 * and every answer is wrapped in Result so callers can tell a server answer from a failed call.
 * The shown success responses carry the updated Process, except finish's, which carries an access
 * token. Error responses carry an ApiError that the screen's logic acts on.
 */
package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.method.LoginAcquireRequest
import ru.quasano.sdk.auth.login.method.LoginAcquireResponse
import ru.quasano.sdk.auth.login.method.LoginFinishResponse
import ru.quasano.sdk.auth.login.method.LoginStartResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordRequest
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordResponse
import ru.quasano.sdk.auth.login.method.LoginSelectAccountRequest
import ru.quasano.sdk.auth.login.method.LoginSelectAccountResponse
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailResponse

/** The login process's steps; a call that gets no answer gives Result.Fail. */
interface LoginRepository {
    /** Starts a process, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<LoginStartResponse>
    /**
     * Sends the typed identifier; a success answer holds the process whose step decides the next
     * screen.
     */
    suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): Result<LoginEnterIdentifierResponse>
    // acquire and finishing screens
    suspend fun acquire(processId: String, request: LoginAcquireRequest): Result<LoginAcquireResponse>
    /**
     * Takes only the process id; the implementation builds the request body.
     */
    suspend fun finish(processId: String): Result<LoginFinishResponse>
    // password screens and account selection
    suspend fun enterPassword(processId: String, request: LoginEnterPasswordRequest): Result<LoginEnterPasswordResponse>
    suspend fun selectAccount(processId: String, request: LoginSelectAccountRequest): Result<LoginSelectAccountResponse>
    /**
     * The phone confirmation and its resend share PhoneStepResponse, so one handler can process
     * both answers.
     */
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: LoginConfirmEmailRequest): Result<LoginConfirmEmailResponse>
    /**
     * The resend shares the confirmEmail response type, so both answers can take the same handling
     * path.
     */
    suspend fun confirmEmailResend(processId: String): Result<LoginConfirmEmailResponse>
}
