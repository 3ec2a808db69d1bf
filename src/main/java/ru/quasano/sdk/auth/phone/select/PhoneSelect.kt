/*
 * Defines the states, actions and effects of the screen that picks one of the phones a migration
 * process suggests, plus the business logic, command processor and analytics function types the
 * runtime plugs in.
 */
package ru.quasano.sdk.auth.phone.select

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The phone choice of a migration: one of the phones the process suggests is set as the account's. */
internal object PhoneSelect {

    sealed class State {
        /**
         * Phone is null until one is picked, and the fragment disables submit while it is null.
         * Error is the API error to show; null means no error.
         */
        data class Content(val phone: String? = null, val error: ApiError? = null) : State()
        /**
         * Set while the phone is being sent. The fragment disables the phone field and shows
         * progress on the button.
         */
        object Progress : State()
    }

    sealed class Action {
        object OpenSuggestions : Action()
        data class PhoneSelected(val phone: String) : Action()
        /**
         * Submit carries only the process id and expiry; the phone is not part of it.
         */
        data class Submit(val processId: String, val expireAt: OffsetDateTime) : Action()
        object RestartProcess : Action()
        data class SetPhoneSuccess(val process: Process) : Action()
        /**
         * The outcomes of sending the phone. TechnicalError carries a failure that has no API
         * error.
         */
        data class SetPhoneFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        /**
         * Asks the fragment to show the list of suggested phones.
         */
        object ShowSuggestions : Effect()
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
