/*
 * Models the change-password start call: the request pairs the nullable access token with the
 * session id, and the answer is the Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class PasswordChangeStartRequest(val accessToken: String?, val tmxSessionId: String)

sealed class PasswordChangeStartResponse
class PasswordChangeStartSuccessResponse(val process: Process) : PasswordChangeStartResponse()
class PasswordChangeStartErrorResponse(val error: ApiError) : PasswordChangeStartResponse()
