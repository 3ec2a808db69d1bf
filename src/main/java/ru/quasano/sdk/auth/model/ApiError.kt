package ru.quasano.sdk.auth.model

/** An error the auth API answers with instead of a step's result. */
abstract class ApiError

/** The server is still working on the request; ask again after retryAfter milliseconds. */
class ErrorProcessingRequest(val retryAfter: Int?) : ApiError()

/** The value sent is not accepted (bad format, wrong code). */
class ErrorIllegalParameters : ApiError()

/** No account answers to the identifier sent. */
class ErrorAccountNotFound : ApiError()

/** The process has expired or is unknown; it has to start again. */
class ErrorProcessExpired : ApiError()

// account entry
/** The access token is missing, unknown or expired. */
class ErrorUnauthorized : ApiError()
