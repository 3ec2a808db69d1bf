/*
 * Request and answers for setting the enrollment e-mail; these answers implement neither
 * StepSuccess nor StepError.
 */
package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class EnrollmentSetEmailRequest(val email: String)

sealed class EnrollmentSetEmailResponse
class EnrollmentSetEmailSuccessResponse(val process: Process) : EnrollmentSetEmailResponse()
class EnrollmentSetEmailErrorResponse(val error: ApiError) : EnrollmentSetEmailResponse()
