/*
 * Request and answers for setting the account password.
 */
package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class EnrollmentSetPasswordRequest(val password: String)

sealed class EnrollmentSetPasswordResponse
/**
 * Through StepSuccess and StepError, process and error can be read without knowing this response
 * type.
 */
class EnrollmentSetPasswordSuccessResponse(override val process: Process) : EnrollmentSetPasswordResponse(), StepSuccess
class EnrollmentSetPasswordErrorResponse(override val error: ApiError) : EnrollmentSetPasswordResponse(), StepError
