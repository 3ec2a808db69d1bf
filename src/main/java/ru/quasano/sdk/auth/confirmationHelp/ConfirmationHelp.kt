package ru.quasano.sdk.auth.confirmationHelp

import ru.quasano.sdk.auth.march.Command

/** Help when a confirmation code does not arrive: ShowSupport goes to technical support. */
internal object ConfirmationHelp {
    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object ShowSupport : Action()
    }

    sealed class Effect {
        object ShowSupport : Effect()
    }

    class BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?> {
        override fun invoke(state: State, action: Action) = Triple(state, null, Effect.ShowSupport)
    }
}
