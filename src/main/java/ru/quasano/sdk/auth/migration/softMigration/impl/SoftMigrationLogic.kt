/*
 * Holds the soft migration logic and its command processor. The logic logs and decides the next
 * state, command and effect. The processor hands the one command it knows to the executor and
 * returns the resulting action.
 */
package ru.quasano.sdk.auth.migration.softMigration.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.migration.commands.StartMigrationCommand
import ru.quasano.sdk.auth.migration.commands.StartMigrationCommandExecutor
import ru.quasano.sdk.auth.migration.commands.transformStartMigration
import ru.quasano.sdk.auth.migration.softMigration.SoftMigration.Action
import ru.quasano.sdk.auth.migration.softMigration.SoftMigration.BusinessLogic
import ru.quasano.sdk.auth.migration.softMigration.SoftMigration.CommandProcessor
import ru.quasano.sdk.auth.migration.softMigration.SoftMigration.Effect
import ru.quasano.sdk.auth.migration.softMigration.SoftMigration.State

internal class SoftMigrationBusinessLogic(private val analyticsLogger: AnalyticsLogger?) : BusinessLogic {
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (action) {
        is Action.StartMigration -> if (state is State.Progress) just(state) else {
            analyticsLogger?.log("softMigration.start")
            // The null uid starts a migration without naming an old account. The outcome comes
            // back as StartSuccess or StartFail, and each returns the state to Content.
            with(State.Progress, StartMigrationCommand(null, transformStartMigration(Action::StartSuccess, Action::StartFail)))
        }
        is Action.StartSuccess -> with(State.Content, Effect.ShowNextStep(action.process))
        is Action.StartFail -> with(State.Content, Effect.ShowFailure(action.failure))
    }
}

internal class SoftMigrationCommandProcessor(private val executor: StartMigrationCommandExecutor) : CommandProcessor {
    /**
     * The cast holds because the logic only builds StartMigrationCommand with Action constructors;
     * any other command throws an IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is StartMigrationCommand<*> -> executor.execute(command as StartMigrationCommand<Action>)
        else -> error("can't execute command $command")
    }
}
