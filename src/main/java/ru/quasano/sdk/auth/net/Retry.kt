package ru.quasano.sdk.auth.net

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.ErrorProcessingRequest

/**
 * Makes call up to 5 times while the error that errorOf finds in its response is
 * ErrorProcessingRequest, waiting retryAfter milliseconds (none when null) in between; gives the
 * last result, like the step executors.
 */
internal suspend fun <T> retryWhileProcessing(errorOf: (T?) -> ApiError?, call: suspend () -> Result<T>): Result<T> {
    var attempt = 1
    while (true) {
        val result = call()
        val error = errorOf(result.value())
        if (error !is ErrorProcessingRequest || attempt++ >= 5) {
            return result
        }
        delay(error.retryAfter?.toLong() ?: 0L)
    }
}
