/*
 * Request and answers for choosing one account in an enrollment process.
 */
package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class EnrollmentSelectAccountRequest(val accountId: String)

sealed class EnrollmentSelectAccountResponse
/**
 * StepSuccess and StepError declare process and error, so shared code can read either answer
 * without this type.
 */
class EnrollmentSelectAccountSuccessResponse(override val process: Process) : EnrollmentSelectAccountResponse(), StepSuccess
class EnrollmentSelectAccountErrorResponse(override val error: ApiError) : EnrollmentSelectAccountResponse(), StepError
