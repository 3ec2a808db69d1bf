package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

/** Goes on in the process through the external account, with the device profiling session. */
class EnrollmentAcquireRequest(val tmxSessionId: String)

sealed class EnrollmentAcquireResponse
class EnrollmentAcquireSuccessResponse(val process: Process) : EnrollmentAcquireResponse()
class EnrollmentAcquireErrorResponse(val error: ApiError) : EnrollmentAcquireResponse()
