/*
 * Declares the enrollment calls as suspend functions that each return an ApiResponse, which
 * EnrollmentRepositoryImpl turns into a Result. Start opens a process and returns it in its
 * success response. Every later call names that process by processId.
 */
package ru.quasano.sdk.auth.enrollment

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResendRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's enrollment calls; the host app hands in an implementation. */
interface EnrollmentApi {
    /**
     * The request carries the optional client id and the device profiling session id; no process
     * exists yet.
     */
    suspend fun start(request: EnrollmentStartRequest): ApiResponse<EnrollmentStartResponse>
    suspend fun setEmail(processId: String, request: EnrollmentSetEmailRequest): ApiResponse<EnrollmentSetEmailResponse>
    // acquire and finishing screens
    suspend fun acquire(processId: String, request: EnrollmentAcquireRequest): ApiResponse<EnrollmentAcquireResponse>
    /**
     * The request carries only the client id, which may be null.
     */
    suspend fun finish(processId: String, request: EnrollmentFinishRequest): ApiResponse<EnrollmentFinishResponse>
    // password screens and account selection
    suspend fun selectAccount(processId: String, request: EnrollmentSelectAccountRequest): ApiResponse<EnrollmentSelectAccountResponse>
    suspend fun setPassword(processId: String, request: EnrollmentSetPasswordRequest): ApiResponse<EnrollmentSetPasswordResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: EnrollmentConfirmEmailRequest): ApiResponse<EnrollmentConfirmEmailResponse>
    /**
     * Answers with the same response type as confirmEmail; its request is a single object with no
     * fields.
     */
    suspend fun confirmEmailResend(processId: String, request: EnrollmentConfirmEmailResendRequest): ApiResponse<EnrollmentConfirmEmailResponse>
    /**
     * The three phone calls share one response type, PhoneStepResponse.
     */
    suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    /**
     * Unlike confirmEmailResend, it takes no request argument.
     */
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
}
