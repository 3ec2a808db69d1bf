/*
 * Defines the phone entry screen's states, actions and effects, and the three function types the
 * runtime plugs in. The business logic maps a state and an action to the next state, an optional
 * command and an optional effect. The command processor runs a command and returns the action that
 * results, if any.
 */
package ru.quasano.sdk.auth.phone.enter

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The phone entry screen: the phone a process (enrollment, migration, recovery, change of phone) is to use. */
internal object PhoneEnter {

    sealed class State {
        /** Nothing sent yet. */
        object PreLoad : State()
        /**
         * Error is the API error to show on the phone field; null means no error.
         */
        data class Content(val error: ApiError? = null) : State()
        /**
         * Set while a set-phone command is running. The business logic ignores Submit in this
         * state.
         */
        object Progress : State()
    }

    sealed class Action {
        /**
         * Submit carries the process's type, id and expiry, so the business logic can check expiry
         * and pick the command without any state of its own.
         */
        data class Submit(val phone: String, val processType: ProcessType, val processId: String,
                          val expireAt: OffsetDateTime) : Action()
        object RestartProcess : Action()
        /**
         * The outcomes of a set-phone command, produced by transformSetPhone.
         */
        data class SetPhoneSuccess(val process: Process) : Action()
        data class SetPhoneFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    /**
     * One-off UI events for the fragment, kept apart from the state that it redraws.
     */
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
