/*
 * Models the new-password step: the request carries the new password, and, as in the
 * current-password step, its answers implement StepSuccess and StepError, exposing the Process or
 * the ApiError through them.
 */
package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class PasswordChangeSetPasswordRequest(val password: String)

sealed class PasswordChangeSetPasswordResponse
class PasswordChangeSetPasswordSuccessResponse(override val process: Process) : PasswordChangeSetPasswordResponse(), StepSuccess
class PasswordChangeSetPasswordErrorResponse(override val error: ApiError) : PasswordChangeSetPasswordResponse(), StepError
