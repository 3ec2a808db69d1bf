package ru.quasano.sdk.auth.account.passwordChange.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class PasswordChangeSetPasswordRequest(val password: String)

sealed class PasswordChangeSetPasswordResponse
class PasswordChangeSetPasswordSuccessResponse(val process: Process) : PasswordChangeSetPasswordResponse()
class PasswordChangeSetPasswordErrorResponse(val error: ApiError) : PasswordChangeSetPasswordResponse()
