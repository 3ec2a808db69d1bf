/*
 * Bodies of the start call: clientId is null unless the repository is a client's, and the answer
 * is a process or an API error.
 */
package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class LoginStartRequest(val clientId: String?, val tmxSessionId: String)

sealed class LoginStartResponse
class LoginStartSuccessResponse(val process: Process) : LoginStartResponse()
class LoginStartErrorResponse(val error: ApiError) : LoginStartResponse()
