/*
 * Models the current-password step: the request carries the password, and the two answers also
 * implement StepSuccess and StepError by overriding their process and error members, so shared
 * code can handle them generically.
 */
package ru.quasano.sdk.auth.account.emailChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class EmailChangeEnterPasswordRequest(val password: String)

sealed class EmailChangeEnterPasswordResponse
class EmailChangeEnterPasswordSuccessResponse(override val process: Process) : EmailChangeEnterPasswordResponse(), StepSuccess
class EmailChangeEnterPasswordErrorResponse(override val error: ApiError) : EmailChangeEnterPasswordResponse(), StepError
