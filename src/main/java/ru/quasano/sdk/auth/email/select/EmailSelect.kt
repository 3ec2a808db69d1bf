/*
 * Defines the e-mail choice screen's contract: a State, the Actions fed into it, and one-shot
 * Effects for the screen. BusinessLogic turns a state and an action into the next state, an
 * optional Command and an optional Effect. CommandProcessor runs that Command and returns the
 * Action that is fed back in.
 */
package ru.quasano.sdk.auth.email.select

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The migration's e-mail choice: one of the e-mails the old account knew, sent to the process. */
object EmailSelect {

    sealed class State {
        /**
         * email is null until one is chosen, and the send button stays disabled while it is.
         */
        data class Content(val email: String? = null) : State()
        data class Progress(val email: String) : State()
    }

    sealed class Action {
        data class EmailSelected(val email: String) : Action()
        object OpenEmailSelectorDialog : Action()
        data class SendEmail(val processId: String, val expireAt: OffsetDateTime) : Action()
        object RestartProcess : Action()
        data class SendEmailSuccess(val process: Process) : Action()
        data class SendEmailFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        object ShowEmailSelector : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }

    /**
     * Called with the state as it was before each action is applied.
     */
    interface AnalyticsLogger : (State, Action) -> Unit
}
