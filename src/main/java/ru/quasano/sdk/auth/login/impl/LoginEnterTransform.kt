/*
 * Turns the identifier call's Result into the screen's next action: the new process, the API
 * error, or a TechnicalError when there is no response.
 */
package ru.quasano.sdk.auth.login.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.LoginEnter.Action
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierErrorResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierSuccessResponse
import ru.quasano.sdk.auth.model.TechnicalFailure

/** A still-processing error left after the last retry is a failure like any other error. */
internal fun transformEnterIdentifier(result: Result<LoginEnterIdentifierResponse>): Action =
    when (val response = result.value()) {
        is LoginEnterIdentifierSuccessResponse -> Action.EnterIdentifierSuccess(response.process)
        is LoginEnterIdentifierErrorResponse -> Action.EnterIdentifierFail(response.error)
        // A Result.Fail supplies its own failure; any other Result without a value falls back to a
        // new TechnicalFailure.
        null -> Action.TechnicalError((result as? Result.Fail)?.failure ?: TechnicalFailure())
    }
