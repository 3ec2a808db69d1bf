/*
 * Models the e-mail forgot step: the request is a field-less singleton, and the answer holds
 * either the updated Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.emailChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

object EmailChangeConfirmEmailForgotRequest

sealed class EmailChangeConfirmEmailForgotResponse
class EmailChangeConfirmEmailForgotSuccessResponse(val process: Process) : EmailChangeConfirmEmailForgotResponse()
class EmailChangeConfirmEmailForgotErrorResponse(val error: ApiError) : EmailChangeConfirmEmailForgotResponse()
