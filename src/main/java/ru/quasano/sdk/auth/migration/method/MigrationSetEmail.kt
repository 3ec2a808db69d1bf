/*
 * Request and answers of the migration step that sets an e-mail: a success carries the process, an
 * error the API's refusal.
 */
package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process

class MigrationSetEmailRawRequest(val email: String)

sealed class MigrationSetEmailResponse
class MigrationSetEmailSuccessResponse(val process: Process) : MigrationSetEmailResponse()
class MigrationSetEmailErrorResponse(val error: ApiError) : MigrationSetEmailResponse()
