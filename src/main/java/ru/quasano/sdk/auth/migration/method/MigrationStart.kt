package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class MigrationStartRequest(val clientId: String?, val tmxSessionId: String)

sealed class MigrationStartResponse
class MigrationStartSuccessResponse(val process: Process) : MigrationStartResponse()
class MigrationStartErrorResponse(val error: ApiError) : MigrationStartResponse()
