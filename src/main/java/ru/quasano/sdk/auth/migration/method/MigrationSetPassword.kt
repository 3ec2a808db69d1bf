/*
 * Request and answers of the migration step that sets a password. The answers implement
 * StepSuccess and StepError, so toAction maps them to the next process or the API's refusal.
 */
package ru.quasano.sdk.auth.migration.method

import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.StepError
import ru.quasano.sdk.auth.model.StepSuccess

class MigrationSetPasswordRequest(val password: String)

sealed class MigrationSetPasswordResponse
class MigrationSetPasswordSuccessResponse(override val process: Process) : MigrationSetPasswordResponse(), StepSuccess
class MigrationSetPasswordErrorResponse(override val error: ApiError) : MigrationSetPasswordResponse(), StepError
