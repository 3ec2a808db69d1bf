package ru.quasano.sdk.auth.passwordRecovery.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class PasswordRecoveryConfirmEmailRequest(val code: String)

object PasswordRecoveryConfirmEmailResendRequest

/** The answer to an e-mail code and to a request for a new one. */
sealed class PasswordRecoveryConfirmEmailResponse
class PasswordRecoveryConfirmEmailSuccessResponse(override val process: Process) : PasswordRecoveryConfirmEmailResponse(), StepSuccess
class PasswordRecoveryConfirmEmailErrorResponse(override val error: ApiError) : PasswordRecoveryConfirmEmailResponse(), StepError
