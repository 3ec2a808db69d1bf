/*
 * Models the change-phone start call: the request holds the nullable access token and the session
 * id, and the answer holds the new Process or an ApiError.
 */
package ru.quasano.sdk.auth.account.phoneChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class PhoneChangeStartRequest(val accessToken: String?, val tmxSessionId: String)

sealed class PhoneChangeStartResponse
class PhoneChangeStartSuccessResponse(val process: Process) : PhoneChangeStartResponse()
class PhoneChangeStartErrorResponse(val error: ApiError) : PhoneChangeStartResponse()
