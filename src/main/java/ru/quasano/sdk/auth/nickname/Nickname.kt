/*
 * Declares the nickname screen's states, actions and effects and the two functions that drive it.
 * Content keeps the typed text and the last failure, which default to empty and none. Progress
 * also carries the text. Close is the only effect.
 */
package ru.quasano.sdk.auth.nickname

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure

/** The nickname of the signed-in account: Submit sets it for the access token's account. */
internal object Nickname {

    sealed class State {
        data class Content(val nickname: String = "", val failure: Failure? = null) : State()
        data class Progress(val nickname: String) : State()
    }

    sealed class Action {
        data class NicknameChanged(val nickname: String) : Action()
        data class Submit(val accessToken: String?) : Action()
        object SetNicknameSuccess : Action()
        data class SetNicknameFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        object Close : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
