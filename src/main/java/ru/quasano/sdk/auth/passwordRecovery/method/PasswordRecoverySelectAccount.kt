/*
 * Request and answer of the select-account step. The sealed answer is either the next Process
 * (StepSuccess) or an ApiError (StepError), so a when over it needs no else.
 */
package ru.quasano.sdk.auth.passwordRecovery.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class PasswordRecoverySelectAccountRequest(val accountId: String)

sealed class PasswordRecoverySelectAccountResponse
class PasswordRecoverySelectAccountSuccessResponse(override val process: Process) : PasswordRecoverySelectAccountResponse(), StepSuccess
class PasswordRecoverySelectAccountErrorResponse(override val error: ApiError) : PasswordRecoverySelectAccountResponse(), StepError
