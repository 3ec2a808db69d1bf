package ru.quasano.sdk.auth.net

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.ErrorProcessingRequest

/**
 * Makes call up to 5 times while the server answers that it is still processing (errorOf gives the
 * error of an error response), waiting its retryAfter milliseconds in between; the last answer stays.
 */
internal suspend fun <T> retryWhileProcessing(errorOf: (T?) -> ApiError?, call: suspend () -> Result<T>): Result<T> {
    var attempt = 1
    while (true) {
        val result = call()
        val error = errorOf(result.value())
        if (error !is ErrorProcessingRequest || attempt++ >= 5) return result
        delay(error.retryAfter?.toLong() ?: 0L)
    }
}
