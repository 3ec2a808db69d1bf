/*
 * Declares the login identifier screen as a state machine. The business logic maps a state and an
 * action to the next state, an optional command and an optional effect. The command processor runs
 * a command and returns the action it produced, which goes back into the business logic. The
 * analytics logger sees each state and action pair. Content means the field can be edited;
 * Progress means a submit is waiting for its answer.
 */
package ru.quasano.sdk.auth.login

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The login identifier screen: phone, e-mail or login, sent to the current LOGIN process. */
internal object LoginEnter {

    sealed class State {
        /**
         * error is the API error shown under the identifier field; null means no error is shown.
         */
        data class Content(val error: ApiError? = null) : State()
        object Progress : State()
    }

    sealed class Action {
        /**
         * expireAt travels with the submit so the business logic can compare it with server time
         * before anything is sent.
         */
        data class Submit(val value: String, val processId: String, val expireAt: OffsetDateTime) : Action()
        object ShowMigrationDescriptionScreen : Action()
        object RestartProcess : Action()
        data class EnterIdentifierSuccess(val process: Process) : Action()
        data class EnterIdentifierFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowMigrationDescription : Effect()
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        /**
         * A null result means there is no follow-up action to handle.
         */
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }

    interface AnalyticsLogger : (State, Action) -> Unit
}
