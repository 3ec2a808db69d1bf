/*
 * Models the e-mail code resend step: a field-less singleton request, answered by either the
 * updated Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.emailChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

object EmailChangeConfirmEmailResendRequest

sealed class EmailChangeConfirmEmailResendResponse
class EmailChangeConfirmEmailResendSuccessResponse(val process: Process) : EmailChangeConfirmEmailResendResponse()
class EmailChangeConfirmEmailResendErrorResponse(val error: ApiError) : EmailChangeConfirmEmailResendResponse()
