/*
 * Models the new-address step: the request carries the e-mail, which is answered by the updated
 * Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.emailChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class EmailChangeSetEmailRequest(val email: String)

sealed class EmailChangeSetEmailResponse
class EmailChangeSetEmailSuccessResponse(val process: Process) : EmailChangeSetEmailResponse()
class EmailChangeSetEmailErrorResponse(val error: ApiError) : EmailChangeSetEmailResponse()
