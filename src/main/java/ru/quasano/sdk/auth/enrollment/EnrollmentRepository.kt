package ru.quasano.sdk.auth.enrollment

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse

/** The enrollment process's steps; a call that gets no answer gives Result.Fail. */
interface EnrollmentRepository {
    /** Starts a process, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<EnrollmentStartResponse>
    suspend fun setEmail(processId: String, request: EnrollmentSetEmailRequest): Result<EnrollmentSetEmailResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: EnrollmentConfirmEmailRequest): Result<EnrollmentConfirmEmailResponse>
    suspend fun confirmEmailResend(processId: String): Result<EnrollmentConfirmEmailResponse>
    suspend fun setPhone(processId: String, request: SetPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
}
