/*
 * Declares the states, actions and effects of the hard migration screen and the two functions that
 * drive it. BusinessLogic maps the current state and an action to the next state, an optional
 * command and an optional effect. CommandProcessor runs that command and returns the action it
 * yields, and that action goes back into BusinessLogic.
 */
package ru.quasano.sdk.auth.migration.hardMigration

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** An old account that must move before going on: Confirm starts the migration of that account. */
internal object HardMigration {

    sealed class State {
        object Content : State()
        object Progress : State()
    }

    sealed class Action {
        data class Confirm(val uid: String, val processType: ProcessType, val processId: String,
                           val expireAt: OffsetDateTime) : Action()
        object RestartProcess : Action()
        data class StartSuccess(val process: Process) : Action()
        data class StartFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
