/*
 * Declares the profile screen's contract: its states, the actions fed to the logic, the one-off
 * effects for the fragment, and the logic and command-processor types that the implementation and
 * the module wire together.
 */
package ru.quasano.sdk.auth.passport

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.account.method.AccountProfile
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The profile: the signed-in account's data, and the start of a change of its e-mail, phone or password. */
internal object PassportProfile {

    sealed class State {
        object Idle : State()
        object Progress : State()
        /**
         * changeInProgress is true while a change start is running; it blocks a second start and
         * disables the change buttons.
         */
        data class Content(val profile: AccountProfile, val changeInProgress: Boolean = false) : State()
        data class Error(val failure: Failure) : State()
    }

    sealed class Action {
        data class Load(val accessToken: String?) : Action()
        data class LoadSuccess(val profile: AccountProfile) : Action()
        data class LoadFail(val failure: Failure) : Action()
        data class StartChange(val processType: ProcessType) : Action()
        data class StartChangeSuccess(val process: Process) : Action()
        data class StartChangeFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
    }

    /**
     * Given a state and an action, returns the next state with an optional command to run and an
     * optional effect.
     */
    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
