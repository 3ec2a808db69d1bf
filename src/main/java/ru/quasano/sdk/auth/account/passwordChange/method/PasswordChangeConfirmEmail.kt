/*
 * Models the confirm-e-mail step of the change-password process: the code goes in the request, and
 * either the updated Process or an ApiError comes back.
 */
package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class PasswordChangeConfirmEmailRequest(val code: String)

sealed class PasswordChangeConfirmEmailResponse
class PasswordChangeConfirmEmailSuccessResponse(val process: Process) : PasswordChangeConfirmEmailResponse()
class PasswordChangeConfirmEmailErrorResponse(val error: ApiError) : PasswordChangeConfirmEmailResponse()
