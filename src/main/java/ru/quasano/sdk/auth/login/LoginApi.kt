/*
 * Declares the suspending network calls of the login process, each returning its response wrapped
 * in ApiResponse. start opens a process, and every later call addresses it by processId, so a
 * caller must have started a process and kept its id before using the others.
 */
package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.login.method.LoginStartResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireRequest
import ru.quasano.sdk.auth.login.method.LoginAcquireResponse
import ru.quasano.sdk.auth.login.method.LoginFinishRequest
import ru.quasano.sdk.auth.login.method.LoginFinishResponse
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordRequest
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordResponse
import ru.quasano.sdk.auth.login.method.LoginSelectAccountRequest
import ru.quasano.sdk.auth.login.method.LoginSelectAccountResponse
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailResendRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's login calls; the host app hands in an implementation. */
interface LoginApi {
    /**
     * The only call without a processId, since it is the one that opens the process.
     */
    suspend fun start(request: LoginStartRequest): ApiResponse<LoginStartResponse>
    suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): ApiResponse<LoginEnterIdentifierResponse>
    // acquire and finishing screens
    suspend fun acquire(processId: String, request: LoginAcquireRequest): ApiResponse<LoginAcquireResponse>
    suspend fun finish(processId: String, request: LoginFinishRequest): ApiResponse<LoginFinishResponse>
    // password screens and account selection
    suspend fun enterPassword(processId: String, request: LoginEnterPasswordRequest): ApiResponse<LoginEnterPasswordResponse>
    suspend fun selectAccount(processId: String, request: LoginSelectAccountRequest): ApiResponse<LoginSelectAccountResponse>
    /**
     * Phone confirmation uses the shared ConfirmPhoneRequest and PhoneStepResponse types instead
     * of login-specific ones.
     */
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    /**
     * Resending a phone code takes no request body, unlike confirmEmailResend below.
     */
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: LoginConfirmEmailRequest): ApiResponse<LoginConfirmEmailResponse>
    /**
     * Takes its own request type and answers with the same response type as confirmEmail.
     */
    suspend fun confirmEmailResend(processId: String, request: LoginConfirmEmailResendRequest): ApiResponse<LoginConfirmEmailResponse>
}
