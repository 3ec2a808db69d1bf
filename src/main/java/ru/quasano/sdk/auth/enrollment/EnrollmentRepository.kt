/*
 * Offers the enrollment steps as suspend calls that return a Result instead of a raw ApiResponse.
 * Callers pass only what the user supplies. Start, finish and confirmEmailResend have their
 * requests built by the implementation.
 */
package ru.quasano.sdk.auth.enrollment

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordResponse

/** The enrollment process's steps; a call that gets no answer gives Result.Fail. */
interface EnrollmentRepository {
    /** Starts a process, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<EnrollmentStartResponse>
    /**
     * processId is the id of the process that start opened.
     */
    suspend fun setEmail(processId: String, request: EnrollmentSetEmailRequest): Result<EnrollmentSetEmailResponse>
    // acquire and finishing screens
    suspend fun acquire(processId: String, request: EnrollmentAcquireRequest): Result<EnrollmentAcquireResponse>
    /**
     * No request argument: the implementation adds the client id itself.
     */
    suspend fun finish(processId: String): Result<EnrollmentFinishResponse>
    // password screens and account selection
    suspend fun selectAccount(processId: String, request: EnrollmentSelectAccountRequest): Result<EnrollmentSelectAccountResponse>
    suspend fun setPassword(processId: String, request: EnrollmentSetPasswordRequest): Result<EnrollmentSetPasswordResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: EnrollmentConfirmEmailRequest): Result<EnrollmentConfirmEmailResponse>
    /**
     * No request argument; the implementation sends the request object itself.
     */
    suspend fun confirmEmailResend(processId: String): Result<EnrollmentConfirmEmailResponse>
    /**
     * The phone steps take the shared model requests and answer with PhoneStepResponse, as on
     * EnrollmentApi.
     */
    suspend fun setPhone(processId: String, request: SetPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    /**
     * Takes only processId, matching EnrollmentApi.confirmPhoneResend.
     */
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
}
