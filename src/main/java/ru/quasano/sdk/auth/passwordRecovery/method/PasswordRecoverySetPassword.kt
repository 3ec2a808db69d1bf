/*
 * Request and answer of the set-password step. The sealed answer is either the updated Process or
 * an ApiError, and covering both leaves a when with no else.
 */
package ru.quasano.sdk.auth.passwordRecovery.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class PasswordRecoverySetPasswordRequest(val password: String)

sealed class PasswordRecoverySetPasswordResponse
class PasswordRecoverySetPasswordSuccessResponse(override val process: Process) : PasswordRecoverySetPasswordResponse(), StepSuccess
class PasswordRecoverySetPasswordErrorResponse(override val error: ApiError) : PasswordRecoverySetPasswordResponse(), StepError
