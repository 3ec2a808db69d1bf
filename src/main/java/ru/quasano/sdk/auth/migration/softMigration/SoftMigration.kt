/*
 * Declares the soft migration screen's states, actions and effects and the two functions that
 * drive it. StartMigration moves to Progress and issues a start command; its outcome, StartSuccess
 * or StartFail, returns to Content with a next-step or a failure effect. Unlike hard migration, it
 * has no uid, expiry or reset.
 */
package ru.quasano.sdk.auth.migration.softMigration

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The offer to move an old account: Start begins a MIGRATION process. */
internal object SoftMigration {

    sealed class State {
        object Content : State()
        object Progress : State()
    }

    sealed class Action {
        object StartMigration : Action()
        data class StartSuccess(val process: Process) : Action()
        data class StartFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
