package ru.quasano.sdk.auth.phone

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.PhoneStepErrorResponse
import ru.quasano.sdk.auth.model.PhoneStepResponse

/** A phone step call (set, confirm, resend, forgot) in process processId; transform maps its outcome to an action. */
internal abstract class PhoneCommand<ACTION>(
    val processId: String,
    override val transform: (Result<PhoneStepResponse>) -> ACTION
) : Command<Result<PhoneStepResponse>, ACTION> {

    /**
     * Makes the call up to 5 times while the server answers that it is still processing, waiting
     * retryAfter milliseconds between tries, like the other step executors; the last answer goes to transform.
     */
    suspend fun execute(call: suspend () -> Result<PhoneStepResponse>): ACTION {
        var attempt = 1
        while (true) {
            val result = call()
            val error = (result.value() as? PhoneStepErrorResponse)?.error
            if (error !is ErrorProcessingRequest || attempt++ >= 5) {
                return transform(result)
            }
            delay(error.retryAfter?.toLong() ?: 0L)
        }
    }
}
