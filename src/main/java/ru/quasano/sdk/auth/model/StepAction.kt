package ru.quasano.sdk.auth.model

import ru.quasano.sdk.auth.Result

/** A step's result as a screen's action: the next step, the server's refusal, or a failure. */
internal fun <A> Result<Any?>.toAction(success: (Process) -> A, fail: (ApiError) -> A, failure: (Failure) -> A): A =
    when (val response = value()) {
        is StepSuccess -> success(response.process)
        is StepError -> fail(response.error)
        else -> failure((this as? Result.Fail)?.failure ?: TechnicalFailure())
    }
