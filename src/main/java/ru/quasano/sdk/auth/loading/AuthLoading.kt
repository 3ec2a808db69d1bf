/*
 * Declares the loading screen's contract: the states the fragment renders, the actions coming from
 * the fragment and the start call, one navigation effect, and the reducer and command processor
 * types the runtime needs.
 */
package ru.quasano.sdk.auth.loading

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The loading screen: starts a process of the entry's type and goes to its first step. */
internal object AuthLoading {

    /**
     * Progress covers both the start call and the navigation after it; Error holds the failure
     * that is shown with a retry button.
     */
    sealed class State {
        object Idle : State()
        object Progress : State()
        data class Error(val failure: Failure) : State()
    }

    sealed class Action {
        data class Start(val processType: ProcessType) : Action()
        data class StartSuccess(val process: Process) : Action()
        data class StartFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
