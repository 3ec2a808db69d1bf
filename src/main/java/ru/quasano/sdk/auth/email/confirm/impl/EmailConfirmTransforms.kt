/*
 * Turns each server Result of the e-mail code calls into the Action the reducer expects. One
 * private transform does the work. The internal functions supply, for each response family, how to
 * pull a process out of a success response, how to pull an ApiError out of an error response, and
 * which Action a success becomes. The reducer passes these functions into the commands it builds.
 */
package ru.quasano.sdk.auth.email.confirm.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.Action
import ru.quasano.sdk.auth.email.enter.impl.failure
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

/** A success goes on with its process, an error answer (a still-processing one too) is a ConfirmFail. */
private fun <R> transform(result: Result<R>, process: (R) -> Process?, error: (R) -> ApiError?, success: (Process) -> Action): Action {
    // A Result without a value becomes TechnicalError carrying result.failure(), the extension
    // imported from the e-mail enter screen's package.
    val response = result.value() ?: return Action.TechnicalError(result.failure())
    // A response that yields a process wins; otherwise the error extractor must find an ApiError,
    // or checkNotNull throws IllegalStateException. For example, an
    // EmailChangeConfirmEmailErrorResponse fails the success cast and gives null, so its error
    // becomes ConfirmFail(error). A response of neither class throws.
    return process(response)?.let(success) ?: Action.ConfirmFail(checkNotNull(error(response)))
}

/**
 * A confirm success becomes ConfirmSuccess, which the reducer turns into the next-step effect.
 */
internal fun changeEmailTransformConfirm(result: Result<EmailChangeConfirmEmailResponse>) = transform(result,
    { (it as? EmailChangeConfirmEmailSuccessResponse)?.process }, { (it as? EmailChangeConfirmEmailErrorResponse)?.error }, Action::ConfirmSuccess)

/**
 * A resend success becomes ResendSuccess and is shown as a code-sent message. A resend error still
 * arrives as ConfirmFail and lands on the code field.
 */
internal fun changeEmailTransformResend(result: Result<EmailChangeConfirmEmailResendResponse>) = transform(result,
    { (it as? EmailChangeConfirmEmailResendSuccessResponse)?.process }, { (it as? EmailChangeConfirmEmailResendErrorResponse)?.error }, Action::ResendSuccess)

/**
 * A forgot success also becomes ConfirmSuccess, so the forgot path moves on to the next step just
 * as a correct code does.
 */
internal fun changeEmailTransformForgot(result: Result<EmailChangeConfirmEmailForgotResponse>) = transform(result,
    { (it as? EmailChangeConfirmEmailForgotSuccessResponse)?.process }, { (it as? EmailChangeConfirmEmailForgotErrorResponse)?.error }, Action::ConfirmSuccess)

/**
 * Password change mirrors the e-mail change trio with its own response classes. The out projection
 * lets a Result of any subtype be passed in.
 */
internal fun changePasswordTransformConfirm(result: Result<out PasswordChangeConfirmEmailResponse>) = transform(result,
    { (it as? PasswordChangeConfirmEmailSuccessResponse)?.process }, { (it as? PasswordChangeConfirmEmailErrorResponse)?.error }, Action::ConfirmSuccess)

internal fun changePasswordTransformResend(result: Result<out PasswordChangeConfirmEmailResendResponse>) = transform(result,
    { (it as? PasswordChangeConfirmEmailResendSuccessResponse)?.process }, { (it as? PasswordChangeConfirmEmailResendErrorResponse)?.error }, Action::ResendSuccess)

internal fun changePasswordTransformForgot(result: Result<out PasswordChangeConfirmEmailForgotResponse>) = transform(result,
    { (it as? PasswordChangeConfirmEmailForgotSuccessResponse)?.process }, { (it as? PasswordChangeConfirmEmailForgotErrorResponse)?.error }, Action::ConfirmSuccess)

/** The sign-in processes answer a code and a request for a new one alike; which it was, says resend. */
internal fun signInTransformConfirm(resend: Boolean): (Result<Any>) -> Action = { result ->
    transform(result, { (it as? StepSuccess)?.process }, { (it as? StepError)?.error }, if (resend) Action::ResendSuccess else Action::ConfirmSuccess)
}
