package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class MigrationConfirmEmailRequest(val code: String)

object MigrationConfirmEmailResendRequest

/** The answer to an e-mail code and to a request for a new one. */
sealed class MigrationConfirmEmailResponse
class MigrationConfirmEmailSuccessResponse(override val process: Process) : MigrationConfirmEmailResponse(), StepSuccess
class MigrationConfirmEmailErrorResponse(override val error: ApiError) : MigrationConfirmEmailResponse(), StepError
