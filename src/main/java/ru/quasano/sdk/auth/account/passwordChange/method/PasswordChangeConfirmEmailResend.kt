/*
 * Models the change-password e-mail resend step: a singleton request with no fields, which is
 * answered by either the updated Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

object PasswordChangeConfirmEmailResendRequest

sealed class PasswordChangeConfirmEmailResendResponse
class PasswordChangeConfirmEmailResendSuccessResponse(val process: Process) : PasswordChangeConfirmEmailResendResponse()
class PasswordChangeConfirmEmailResendErrorResponse(val error: ApiError) : PasswordChangeConfirmEmailResendResponse()
