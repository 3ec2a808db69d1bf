/*
 * Declares the finishing step's states, actions and effects, plus the two function types the
 * runtime combines: a pure business logic step and a suspending command processor.
 */
package ru.quasano.sdk.auth.finishing.success

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure

/** The end of a process that went through: its access token goes to the app. */
internal object AuthFinishingSuccess {

    /**
     * Idle until Finish arrives, Progress while the finish call runs, and Finished once a token or
     * a failure has come back.
     */
    sealed class State {
        object Idle : State()
        object Progress : State()
        object Finished : State()
    }

    sealed class Action {
        data class Finish(val processType: ProcessType, val processId: String) : Action()
        data class FinishSuccess(val accessToken: String) : Action()
        data class FinishFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class FinishWithResult(val accessToken: String) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
