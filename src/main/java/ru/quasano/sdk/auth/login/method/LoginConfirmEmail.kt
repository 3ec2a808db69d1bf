package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class LoginConfirmEmailRequest(val code: String)

object LoginConfirmEmailResendRequest

/** The answer to an e-mail code and to a request for a new one. */
sealed class LoginConfirmEmailResponse
class LoginConfirmEmailSuccessResponse(override val process: Process) : LoginConfirmEmailResponse(), StepSuccess
class LoginConfirmEmailErrorResponse(override val error: ApiError) : LoginConfirmEmailResponse(), StepError
