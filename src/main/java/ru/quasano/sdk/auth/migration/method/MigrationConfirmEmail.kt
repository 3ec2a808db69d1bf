package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class MigrationConfirmEmailRequest(val code: String)

object MigrationConfirmEmailResendRequest

/** The answer to an e-mail code and to a request for a new one. */
sealed class MigrationConfirmEmailResponse
class MigrationConfirmEmailSuccessResponse(val process: Process) : MigrationConfirmEmailResponse()
class MigrationConfirmEmailErrorResponse(val error: ApiError) : MigrationConfirmEmailResponse()
