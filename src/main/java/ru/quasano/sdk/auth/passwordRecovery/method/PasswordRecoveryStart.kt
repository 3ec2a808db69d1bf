/*
 * Opens a recovery process. The request holds an optional client id, and the sealed answer is the
 * new Process or an ApiError.
 */
package ru.quasano.sdk.auth.passwordRecovery.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

/**
 * null when the repository was built with client = false.
 */
class PasswordRecoveryStartRequest(val clientId: String?)

sealed class PasswordRecoveryStartResponse
class PasswordRecoveryStartSuccessResponse(override val process: Process) : PasswordRecoveryStartResponse(), StepSuccess
class PasswordRecoveryStartErrorResponse(override val error: ApiError) : PasswordRecoveryStartResponse(), StepError
