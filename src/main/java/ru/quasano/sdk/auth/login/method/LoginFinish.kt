package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError

/** Ends a process at its Finish step, for the client clientId: the access token of its account. */
class LoginFinishRequest(val clientId: String?)

sealed class LoginFinishResponse
class LoginFinishSuccessResponse(val accessToken: String) : LoginFinishResponse()
class LoginFinishErrorResponse(val error: ApiError) : LoginFinishResponse()
