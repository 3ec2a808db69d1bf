/*
 * Bodies of the password step. The success and error answers also implement StepSuccess and
 * StepError, so code written against those interfaces can handle them.
 */
package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class LoginEnterPasswordRequest(val password: String)

sealed class LoginEnterPasswordResponse
class LoginEnterPasswordSuccessResponse(override val process: Process) : LoginEnterPasswordResponse(), StepSuccess
class LoginEnterPasswordErrorResponse(override val error: ApiError) : LoginEnterPasswordResponse(), StepError
