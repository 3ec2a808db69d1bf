/*
 * Models the current-password step of the change-password process: the password travels in the
 * request, and the two answers override the process and error members of StepSuccess and StepError
 * so shared code can read them.
 */
package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class PasswordChangeEnterPasswordRequest(val password: String)

sealed class PasswordChangeEnterPasswordResponse
class PasswordChangeEnterPasswordSuccessResponse(override val process: Process) : PasswordChangeEnterPasswordResponse(), StepSuccess
class PasswordChangeEnterPasswordErrorResponse(override val error: ApiError) : PasswordChangeEnterPasswordResponse(), StepError
