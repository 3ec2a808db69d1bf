package ru.quasano.sdk.auth.net

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.StepError

/**
 * Makes a step's call up to 5 times while the server answers that it is still processing it,
 * waiting retryAfter milliseconds (none when absent) between tries. The last answer is returned as
 * it is, so a still-processing error after the fifth try reaches the caller like any other error.
 */
internal suspend fun <T> retryWhileProcessing(request: suspend () -> Result<T>): Result<T> {
    var result = request()
    repeat(4) {
        val error = (result.value() as? StepError)?.error as? ErrorProcessingRequest ?: return result
        delay(error.retryAfter?.toLong() ?: 0)
        result = request()
    }
    return result
}
