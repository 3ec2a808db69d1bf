package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class EnrollmentConfirmEmailRequest(val code: String)

object EnrollmentConfirmEmailResendRequest

/** The answer to an e-mail code and to a request for a new one. */
sealed class EnrollmentConfirmEmailResponse
class EnrollmentConfirmEmailSuccessResponse(val process: Process) : EnrollmentConfirmEmailResponse()
class EnrollmentConfirmEmailErrorResponse(val error: ApiError) : EnrollmentConfirmEmailResponse()
