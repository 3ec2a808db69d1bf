package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

/** uid names the old account to move; a start without one moves none in particular. */
class MigrationStartRequest(val clientId: String?, val tmxSessionId: String, val uid: String? = null)

sealed class MigrationStartResponse
class MigrationStartSuccessResponse(val process: Process) : MigrationStartResponse()
class MigrationStartErrorResponse(val error: ApiError) : MigrationStartResponse()
