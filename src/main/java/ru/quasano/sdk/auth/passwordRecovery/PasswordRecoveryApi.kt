/*
 * Declares the password recovery process's network calls as suspend functions that each return an
 * ApiResponse. start opens a process. Every later call names that process by a processId string,
 * and each moves it one step: account choice, new password, or the phone and e-mail code screens.
 * PasswordRecoveryRepositoryImpl runs each method inside call(serverTimeRepository) and hands
 * callers a Result instead, so the screens never handle ApiResponse themselves.
 */
package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.net.ApiResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailResendRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailResponse

/** The auth API's password recovery calls; the host app hands in an implementation. */
interface PasswordRecoveryApi {
    /**
     * Takes no processId, because this call opens the process; the request's clientId may be null.
     */
    suspend fun start(request: PasswordRecoveryStartRequest): ApiResponse<PasswordRecoveryStartResponse>
    /**
     * Like every call after start, it takes the processId and, apart from the resend calls, a
     * one-field request object.
     */
    suspend fun selectAccount(processId: String, request: PasswordRecoverySelectAccountRequest): ApiResponse<PasswordRecoverySelectAccountResponse>
    suspend fun setPassword(processId: String, request: PasswordRecoverySetPasswordRequest): ApiResponse<PasswordRecoverySetPasswordResponse>

    // phone screens
    suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    /**
     * Unlike confirmPhone, the resend carries only the processId and no request object.
     */
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>

    // e-mail screens
    suspend fun confirmEmail(processId: String, request: PasswordRecoveryConfirmEmailRequest): ApiResponse<PasswordRecoveryConfirmEmailResponse>
    /**
     * The request is the field-less PasswordRecoveryConfirmEmailResendRequest object, so every
     * resend sends the same body.
     */
    suspend fun confirmEmailResend(processId: String, request: PasswordRecoveryConfirmEmailResendRequest): ApiResponse<PasswordRecoveryConfirmEmailResponse>
}
