package ru.quasano.sdk.auth

import ru.quasano.sdk.auth.model.Failure

/**
 * Outcome of a repository call: the server's response (which may itself be an error response) or a
 * failure that kept the call from getting any response.
 */
sealed class Result<out T> {
    class Success<out T>(val response: T) : Result<T>()
    class Fail(val failure: Failure) : Result<Nothing>()

    /** The response, or null after a failure. */
    fun value(): T? = (this as? Success)?.response
}
