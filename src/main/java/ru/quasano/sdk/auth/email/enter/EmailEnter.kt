/*
 * Declares the contract of the e-mail entry screen: its states, the actions that come from the
 * view and the server, the one-shot effects, and the function types for the reducer, the command
 * runner and the analytics hook. EmailEnterBusinessLogic, the processors and
 * EmailEnterAnalyticsLogger implement those function types.
 */
package ru.quasano.sdk.auth.email.enter

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The e-mail screen: an e-mail (and the offers consent) sent to the current process. */
object EmailEnter {

    /**
     * Content is the editable form. Progress holds the e-mail and the consent while a send runs,
     * so that Content can be rebuilt from it.
     */
    sealed class State {
        data class Content(
            val email: String = "",
            val emailIsValid: Boolean = false,
            val offersIsChecked: Boolean = false,
            val error: ApiError? = null
        ) : State()
        data class Progress(val email: String, val offersIsChecked: Boolean) : State()
    }

    sealed class Action {
        data class EmailChanged(val email: String) : Action()
        data class OffersChecked(val isChecked: Boolean) : Action()
        /**
         * Carries the process identity and its expiry, which is checked against server time before
         * sending.
         */
        data class SendEmail(val processType: ProcessType, val processId: String, val expireAt: OffsetDateTime) : Action()
        /**
         * Changes no state; only the analytics hook reacts to it.
         */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        object RestartProcess : Action()
        data class SendEmailSuccess(val process: Process) : Action()
        data class SendEmailFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }

    interface AnalyticsLogger : (State, Action) -> Unit
}
