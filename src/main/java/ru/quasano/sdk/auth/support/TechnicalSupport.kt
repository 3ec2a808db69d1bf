package ru.quasano.sdk.auth.support

import ru.quasano.sdk.auth.march.Command

/** Technical support: the title and description it is opened with; OpenContacts opens the contacts. */
internal object TechnicalSupport {
    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object OpenContacts : Action()
    }

    sealed class Effect {
        object OpenContacts : Effect()
    }

    class BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?> {
        override fun invoke(state: State, action: Action) = Triple(state, null, Effect.OpenContacts)
    }
}
