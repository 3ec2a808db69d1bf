/*
 * Holds the hard migration logic and its command processor. The logic decides the next state,
 * command and effect, reading server time and logging on the way. The processor hands
 * start-migration commands to the executor and returns the resulting action.
 */
package ru.quasano.sdk.auth.migration.hardMigration.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.migration.commands.StartMigrationCommand
import ru.quasano.sdk.auth.migration.commands.StartMigrationCommandExecutor
import ru.quasano.sdk.auth.migration.commands.transformStartMigration
import ru.quasano.sdk.auth.migration.hardMigration.HardMigration.Action
import ru.quasano.sdk.auth.migration.hardMigration.HardMigration.BusinessLogic
import ru.quasano.sdk.auth.migration.hardMigration.HardMigration.CommandProcessor
import ru.quasano.sdk.auth.migration.hardMigration.HardMigration.Effect
import ru.quasano.sdk.auth.migration.hardMigration.HardMigration.State
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

internal class HardMigrationBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: AnalyticsLogger?
) : BusinessLogic {
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (action) {
        // The old account's migration starts only while the current process has not expired.
        is Action.Confirm -> when {
            // A second Confirm while a start is running is dropped before the expiry is checked,
            // so no second command and no dialog appear.
            state is State.Progress -> just(state)
            // isAfter is strict. An expireAt of 12:05 against a server time of 12:00 starts the
            // migration, while equal times show the expire dialog.
            action.expireAt.isAfter(serverTimeRepository.currentDateTime) -> {
                analyticsLogger?.log("hardMigration.confirm")
                // The command carries uid and both outcome constructors, so the executor's result
                // comes back as StartSuccess or StartFail, and each returns the state to Content.
                with(State.Progress, StartMigrationCommand(action.uid, transformStartMigration(Action::StartSuccess, Action::StartFail)))
            }
            else -> with(state, Effect.ShowExpireDialog)
        }
        is Action.RestartProcess -> with(state, Effect.ResetProcess)
        is Action.StartSuccess -> with(State.Content, Effect.ShowNextStep(action.process))
        is Action.StartFail -> with(State.Content, Effect.ShowFailure(action.failure))
    }
}

internal class HardMigrationCommandProcessor(private val executor: StartMigrationCommandExecutor) : CommandProcessor {
    /**
     * The cast holds because the logic only builds StartMigrationCommand with Action constructors;
     * any other command ends in an IllegalStateException from error().
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is StartMigrationCommand<*> -> executor.execute(command as StartMigrationCommand<Action>)
        else -> error("can't execute command $command")
    }
}
