/*
 * Models the change-password e-mail forgot step: a singleton request with no fields, and an answer
 * holding either the updated Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

object PasswordChangeConfirmEmailForgotRequest

sealed class PasswordChangeConfirmEmailForgotResponse
class PasswordChangeConfirmEmailForgotSuccessResponse(val process: Process) : PasswordChangeConfirmEmailForgotResponse()
class PasswordChangeConfirmEmailForgotErrorResponse(val error: ApiError) : PasswordChangeConfirmEmailForgotResponse()
