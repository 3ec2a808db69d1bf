/*
 * Runs the set-e-mail command and turns its result into the action fed back to the business logic.
 * Sends and failures are also reported to the host's analytics.
 */
package ru.quasano.sdk.auth.email.select.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommand
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.enter.impl.failure
import ru.quasano.sdk.auth.email.select.EmailSelect
import ru.quasano.sdk.auth.email.select.EmailSelect.Action
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailSuccessResponse

internal class EmailSelectCommandProcessor(
    private val migrationSetEmailCommandExecutor: MigrationSetEmailCommandExecutor<Action>
) : EmailSelect.CommandProcessor {
    /**
     * The Action type argument is erased at runtime, so this cast can't be checked. Any other
     * command type throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is MigrationSetEmailCommand<*> -> migrationSetEmailCommandExecutor.execute(command as MigrationSetEmailCommand<Action>)
        else -> error("can't execute command $command")
    }
}

/**
 * A success response gives SendEmailSuccess with the new process, and an error response gives
 * SendEmailFail. No value gives TechnicalError, carrying the Fail's failure, or a new
 * TechnicalFailure when the result isn't a Fail.
 */
internal fun emailSelectTransformSendEmail(result: Result<MigrationSetEmailResponse>): Action =
    when (val response = result.value()) {
        is MigrationSetEmailSuccessResponse -> Action.SendEmailSuccess(response.process)
        is MigrationSetEmailErrorResponse -> Action.SendEmailFail(response.error)
        null -> Action.TechnicalError(result.failure())
    }

/** Reports the sends and their outcomes to the host app's logger. */
internal class EmailSelectAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : EmailSelect.AnalyticsLogger {
    /**
     * Runs before the business logic decides, so submit is logged even for a send dropped for a
     * missing e-mail or an expired process. TechnicalError isn't logged.
     */
    override fun invoke(state: EmailSelect.State, action: Action) {
        when (action) {
            is Action.SendEmail -> analyticsLogger.log("emailSelect.submit")
            is Action.SendEmailFail -> analyticsLogger.log("emailSelect.fail", mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
