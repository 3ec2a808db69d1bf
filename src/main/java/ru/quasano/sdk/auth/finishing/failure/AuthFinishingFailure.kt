package ru.quasano.sdk.auth.finishing.failure

import ru.quasano.sdk.auth.march.Command

/** The end of a process that failed: it shows why and lets the user start again. */
internal object AuthFinishingFailure {
    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object Restart : Action()
    }

    sealed class Effect {
        object ResetProcess : Effect()
    }

    class BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?> {
        override fun invoke(state: State, action: Action) = Triple(state, null, Effect.ResetProcess)
    }
}
