/*
 * Declares the contract of the new password screen used by both password-create modules: its
 * states, actions, one-off effects, and the logic and processor types.
 */
package ru.quasano.sdk.auth.password.create

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/** The new password screen: enrollment, migration and recovery, or a change of password. */
internal object PasswordCreate {

    sealed class State {
        /**
         * Null until Init delivers the type from the screen's arguments; the fragment sends Init
         * only while it is null.
         */
        abstract val processType: ProcessType?

        data class Content(override val processType: ProcessType? = null, val error: ApiError? = null) : State()
        data class Progress(override val processType: ProcessType?) : State()
    }

    sealed class Action {
        /** The screen learns the process type from its arguments. */
        data class Init(val processType: ProcessType) : Action()
        /**
         * Carries the process id and expiry alongside the typed password, since the state keeps
         * neither.
         */
        data class Submit(val password: String, val processId: String, val expireAt: OffsetDateTime) : Action()
        object RestartProcess : Action()
        data class Success(val process: Process) : Action()
        /**
         * Fail carries an ApiError, the type that Content.error holds; TechnicalError carries a
         * Failure, the type that ShowFailure holds.
         */
        data class Fail(val error: ApiError) : Action()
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
}
