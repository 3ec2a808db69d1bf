package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.email.enter.EmailEnter

/**
 * Stateless singleton that can be passed wherever a (Result) -> EmailEnter.Action is expected.
 */
object ChangeEmailTransformSendEmail : (Result) -> EmailEnter.Action {
    override fun invoke(result: Result) = changeEmailTransformSendEmail(result)
}
