/*
 * Bodies of account selection: the request names the chosen accountId, and both answers implement
 * StepSuccess or StepError for shared handling.
 */
package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class LoginSelectAccountRequest(val accountId: String)

sealed class LoginSelectAccountResponse
class LoginSelectAccountSuccessResponse(override val process: Process) : LoginSelectAccountResponse(), StepSuccess
class LoginSelectAccountErrorResponse(override val error: ApiError) : LoginSelectAccountResponse(), StepError
