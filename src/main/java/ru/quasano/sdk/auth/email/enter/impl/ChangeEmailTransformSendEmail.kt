/*
 * Turns the outcome of the email-change set-email call into an email-entry action. A success
 * response becomes SendEmailSuccess carrying its process, an error response becomes SendEmailFail
 * carrying its error, and a null value becomes TechnicalError carrying the result's failure.
 */
package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailSuccessResponse
import ru.quasano.sdk.auth.email.enter.EmailEnter

object ChangeEmailTransformSendEmail : (Result<EmailChangeSetEmailResponse>) -> EmailEnter.Action {
    override fun invoke(result: Result<EmailChangeSetEmailResponse>) = changeEmailTransformSendEmail(result)
}

/**
 * This is a when expression, so it must cover every response subtype; adding a new subtype needs a
 * new branch here.
 */
internal fun changeEmailTransformSendEmail(result: Result<EmailChangeSetEmailResponse>): EmailEnter.Action =
    when (val response = result.value()) {
        is EmailChangeSetEmailSuccessResponse -> EmailEnter.Action.SendEmailSuccess(response.process)
        is EmailChangeSetEmailErrorResponse -> EmailEnter.Action.SendEmailFail(response.error)
        null -> EmailEnter.Action.TechnicalError(result.failure())
    }
