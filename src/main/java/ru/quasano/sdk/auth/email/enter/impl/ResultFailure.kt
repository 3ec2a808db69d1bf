package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.TechnicalFailure

/** Why a call gave no response. */
internal fun Result<*>.failure(): Failure = (this as? Result.Fail)?.failure ?: TechnicalFailure()
