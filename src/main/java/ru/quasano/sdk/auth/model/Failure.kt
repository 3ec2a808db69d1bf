package ru.quasano.sdk.auth.model

/** Why a step did not go on. */
abstract class Failure

/** No usable answer from the server (transport error, unreadable reply). */
class TechnicalFailure : Failure()

/** The server answered with an error. */
class ApiFailure(val error: ApiError) : Failure()

fun ApiError.toFailure(): Failure = ApiFailure(this)
