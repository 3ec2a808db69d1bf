/*
 * Declares the recovered-password screen's state, actions and effects. It also declares the
 * function types the runtime plugs together: business logic maps a state and an action to a new
 * state with an optional command and effect, and the command processor turns a command into an
 * optional follow-up action.
 */
package ru.quasano.sdk.auth.password.finish

import android.content.Intent
import ru.quasano.sdk.auth.march.Command

/** The "password recovered" screen: sign in with the new password, or close with the result. */
internal object PasswordFinish {

    sealed class State {
        object Content : State()
    }

    sealed class Action {
        object Login : Action()
        data class CloseWithResult(val data: Intent) : Action()
    }

    sealed class Effect {
        object ShowLogin : Effect()
        data class FinishWithResult(val data: Intent) : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }

    interface AnalyticsLogger : (State, Action) -> Unit
}
