package ru.quasano.sdk.auth.enrollment.method

import ru.quasano.sdk.auth.model.ApiError

/** Ends a process at its Finish step, for the client clientId: the access token of its account. */
class EnrollmentFinishRequest(val clientId: String?)

sealed class EnrollmentFinishResponse
class EnrollmentFinishSuccessResponse(val accessToken: String) : EnrollmentFinishResponse()
class EnrollmentFinishErrorResponse(val error: ApiError) : EnrollmentFinishResponse()
