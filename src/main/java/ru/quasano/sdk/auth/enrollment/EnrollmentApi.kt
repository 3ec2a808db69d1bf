package ru.quasano.sdk.auth.enrollment

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResendRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's enrollment calls; the host app hands in an implementation. */
interface EnrollmentApi {
    suspend fun start(request: EnrollmentStartRequest): ApiResponse<EnrollmentStartResponse>
    suspend fun setEmail(processId: String, request: EnrollmentSetEmailRequest): ApiResponse<EnrollmentSetEmailResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: EnrollmentConfirmEmailRequest): ApiResponse<EnrollmentConfirmEmailResponse>
    suspend fun confirmEmailResend(processId: String, request: EnrollmentConfirmEmailResendRequest): ApiResponse<EnrollmentConfirmEmailResponse>
    suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
}
