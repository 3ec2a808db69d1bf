/*
 * Turns the outcome of the migration set-email call into an email-entry action. It follows the
 * same three-way split as the change and enrollment mappers: success, server error response, or
 * null value.
 */
package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.email.enter.EmailEnter
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailSuccessResponse

/**
 * The object form lets the mapping be passed as a function value, and invoke simply delegates to
 * the internal function below.
 */
object MigrationTransformSendEmail : (Result<MigrationSetEmailResponse>) -> EmailEnter.Action {
    override fun invoke(result: Result<MigrationSetEmailResponse>) = migrationTransformSendEmail(result)
}

internal fun migrationTransformSendEmail(result: Result<MigrationSetEmailResponse>): EmailEnter.Action =
    when (val response = result.value()) {
        is MigrationSetEmailSuccessResponse -> EmailEnter.Action.SendEmailSuccess(response.process)
        is MigrationSetEmailErrorResponse -> EmailEnter.Action.SendEmailFail(response.error)
        // A null value means no typed response was present, so the failure from the same result is
        // wrapped as a TechnicalError.
        null -> EmailEnter.Action.TechnicalError(result.failure())
    }
