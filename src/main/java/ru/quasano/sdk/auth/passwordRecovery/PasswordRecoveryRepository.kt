/*
 * Mirrors PasswordRecoveryApi method for method, but returns Result where the API returns
 * ApiResponse; Result is the type the commands and screens consume. Two signatures are narrower
 * than the API's. start takes no request because the implementation builds it from its own
 * settings. confirmEmailResend drops the fixed request object.
 */
package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailResponse

/** The password recovery process's steps; a call that gets no answer gives Result.Fail. */
interface PasswordRecoveryRepository {
    /**
     * No argument, because whether a client id is sent is fixed when the implementation is built,
     * not per call.
     */
    suspend fun start(): Result<PasswordRecoveryStartResponse>
    suspend fun selectAccount(processId: String, request: PasswordRecoverySelectAccountRequest): Result<PasswordRecoverySelectAccountResponse>
    suspend fun setPassword(processId: String, request: PasswordRecoverySetPasswordRequest): Result<PasswordRecoverySetPasswordResponse>

    // phone screens
    suspend fun setPhone(processId: String, request: SetPhoneRequest): Result<PhoneStepResponse>
    /**
     * Shares PhoneStepResponse with setPhone and confirmPhoneResend, so a phone screen reads all
     * three answers the same way.
     */
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>

    // e-mail screens
    suspend fun confirmEmail(processId: String, request: PasswordRecoveryConfirmEmailRequest): Result<PasswordRecoveryConfirmEmailResponse>
    /**
     * Takes only processId; the implementation adds the constant resend body.
     */
    suspend fun confirmEmailResend(processId: String): Result<PasswordRecoveryConfirmEmailResponse>
}
