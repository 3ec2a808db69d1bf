/*
 * Declares the contract of the phone confirmation screen. BusinessLogic maps a State and an Action
 * to a new State, an optional Command and an optional Effect. CommandProcessor runs such a Command
 * and may answer with a further Action. Effects are one-off UI events: navigation, dialogs and
 * failures. AnalyticsLogger takes the same state-action pair as BusinessLogic.
 */
package ru.quasano.sdk.auth.phone.confirm

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The phone confirmation screen: the code the auth API sent to the process's phone, in any process type. */
object PhoneConfirm {

    sealed class State {
        /**
         * Content is the editable state; a non-null error is drawn under the code field. Progress
         * keeps the typed code while a call runs, with resend off by default.
         */
        data class Content(val confirmCode: String, val isEnabledRetryAction: Boolean, val error: ApiError? = null) : State()
        data class Progress(val confirmCode: String, val isEnabledRetryAction: Boolean = false) : State()
    }

    sealed class Action {
        /**
         * Carries the expected code length, the expiry and the target process alongside the text,
         * because the State keeps none of them.
         */
        data class CodeChanged(val value: String, val secretLength: Int, val expireAt: OffsetDateTime,
                               val processType: ProcessType, val processId: String) : Action()
        object RestartProcess : Action()
        data class Retry(val processType: ProcessType, val processId: String) : Action()
        object StopTimer : Action()
        data class Forgot(val processType: ProcessType, val processId: String) : Action()
        object ShowHelp : Action()
        data class ConfirmPhoneSuccess(val process: Process) : Action()
        data class ConfirmPhoneFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
        data class AcquireAuthorizationSuccess(val process: Process) : Action()
        data class ForgotPhoneSuccess(val process: Process) : Action()
    }

    sealed class Effect {
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowHelp : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        /**
         * A null result means the command produced no follow-up action.
         */
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }

    interface AnalyticsLogger : (State, Action) -> Unit
}
