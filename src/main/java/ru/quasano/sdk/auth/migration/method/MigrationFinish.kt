package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError

/** Ends a process at its Finish step, for the client clientId: the access token of its account. */
class MigrationFinishRequest(val clientId: String?)

sealed class MigrationFinishResponse
class MigrationFinishSuccessResponse(val accessToken: String) : MigrationFinishResponse()
class MigrationFinishErrorResponse(val error: ApiError) : MigrationFinishResponse()
