/*
 * Models the confirm-e-mail step: the request carries the code the user typed, and the answer is
 * either the updated Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.emailChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class EmailChangeConfirmEmailRequest(val code: String)

sealed class EmailChangeConfirmEmailResponse
class EmailChangeConfirmEmailSuccessResponse(val process: Process) : EmailChangeConfirmEmailResponse()
class EmailChangeConfirmEmailErrorResponse(val error: ApiError) : EmailChangeConfirmEmailResponse()
