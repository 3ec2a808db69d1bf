/*
 * Bodies of the enter-identifier call: the request holds the identifier, and the answer is the
 * updated process or an API error.
 */
package ru.quasano.sdk.auth.login.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class LoginEnterIdentifierRequest(val value: String)

sealed class LoginEnterIdentifierResponse
class LoginEnterIdentifierSuccessResponse(val process: Process) : LoginEnterIdentifierResponse()
class LoginEnterIdentifierErrorResponse(val error: ApiError) : LoginEnterIdentifierResponse()
