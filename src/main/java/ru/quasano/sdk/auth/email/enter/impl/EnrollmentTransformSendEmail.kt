/*
 * Turns the outcome of the enrollment set-email call into the same email-entry actions used for
 * email change. A success response gives SendEmailSuccess with its process, and an error response
 * gives SendEmailFail with its error.
 */
package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.email.enter.EmailEnter
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailSuccessResponse

/**
 * As an object implementing the function type, this can be passed wherever a mapper from this
 * result to an action is expected.
 */
object EnrollmentTransformSendEmail : (Result<EnrollmentSetEmailResponse>) -> EmailEnter.Action {
    override fun invoke(result: Result<EnrollmentSetEmailResponse>) = enrollmentTransformSendEmail(result)
}

internal fun enrollmentTransformSendEmail(result: Result<EnrollmentSetEmailResponse>): EmailEnter.Action =
    when (val response = result.value()) {
        is EnrollmentSetEmailSuccessResponse -> EmailEnter.Action.SendEmailSuccess(response.process)
        is EnrollmentSetEmailErrorResponse -> EmailEnter.Action.SendEmailFail(response.error)
        // With no response value, the failure from the same result is carried as a technical error
        // rather than a server-side send failure.
        null -> EmailEnter.Action.TechnicalError(result.failure())
    }
