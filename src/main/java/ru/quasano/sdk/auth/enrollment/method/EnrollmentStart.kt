/*
 * Request and answers for opening an enrollment process.
 */
package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

/**
 * clientId is null when the repository isn't set up as a client.
 */
class EnrollmentStartRequest(val clientId: String?, val tmxSessionId: String)

sealed class EnrollmentStartResponse
class EnrollmentStartSuccessResponse(val process: Process) : EnrollmentStartResponse()
class EnrollmentStartErrorResponse(val error: ApiError) : EnrollmentStartResponse()
