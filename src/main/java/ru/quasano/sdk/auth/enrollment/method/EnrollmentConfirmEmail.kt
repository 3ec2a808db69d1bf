package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class EnrollmentConfirmEmailRequest(val code: String)

object EnrollmentConfirmEmailResendRequest

/** The answer to an e-mail code and to a request for a new one. */
sealed class EnrollmentConfirmEmailResponse
class EnrollmentConfirmEmailSuccessResponse(override val process: Process) : EnrollmentConfirmEmailResponse(), StepSuccess
class EnrollmentConfirmEmailErrorResponse(override val error: ApiError) : EnrollmentConfirmEmailResponse(), StepError
