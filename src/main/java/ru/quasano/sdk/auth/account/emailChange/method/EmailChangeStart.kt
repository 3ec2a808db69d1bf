/*
 * Models the start call: the request carries the nullable access token and the session id, and the
 * answer is the new Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.emailChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class EmailChangeStartRequest(val accessToken: String?, val tmxSessionId: String)

sealed class EmailChangeStartResponse
class EmailChangeStartSuccessResponse(val process: Process) : EmailChangeStartResponse()
class EmailChangeStartErrorResponse(val error: ApiError) : EmailChangeStartResponse()
