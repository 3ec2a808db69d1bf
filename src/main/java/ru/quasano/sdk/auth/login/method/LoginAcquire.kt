package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

/** Goes on in the process through the external account, with the device profiling session. */
class LoginAcquireRequest(val tmxSessionId: String)

sealed class LoginAcquireResponse
class LoginAcquireSuccessResponse(val process: Process) : LoginAcquireResponse()
class LoginAcquireErrorResponse(val error: ApiError) : LoginAcquireResponse()
