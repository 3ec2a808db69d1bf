/*
 * Defines the state machine types of the account choice screen. A BusinessLogic takes the current
 * State and an incoming Action and returns the next State together with an optional Command and an
 * optional Effect. A CommandProcessor runs that Command and may give back a follow-up Action such
 * as Success, Fail or TechnicalError. Effects are one-off screen events such as navigation or
 * dialogs, and are kept apart from State.
 */
package ru.quasano.sdk.auth.account.select

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The choice among the accounts that answer to one identifier (login, enrollment, recovery). */
internal object SelectAccount {

    sealed class State {
        data class Content(val error: ApiError? = null) : State()
        object Progress : State()
    }

    sealed class Action {
        data class Select(val accountId: String, val processType: ProcessType, val processId: String, val expireAt: OffsetDateTime) : Action()
        object RestartProcess : Action()
        data class Success(val process: Process) : Action()
        data class Fail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
    }

    /**
     * The Command's result type is left open as *, because the login, enrollment and recovery
     * commands each produce a different Result type, while all of them map it to Action.
     */
    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }

    interface AnalyticsLogger : (State, Action) -> Unit
}
