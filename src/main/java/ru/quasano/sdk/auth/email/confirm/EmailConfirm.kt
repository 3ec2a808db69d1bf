package ru.quasano.sdk.auth.email.confirm

import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/**
 * The e-mail code screen: the code sent to the e-mail goes to the process; a new code can be asked
 * for, and "forgot" takes the flow's way round the e-mail. The process type (Init) picks the calls.
 */
object EmailConfirm {

    sealed class State {
        data class Content(val processType: ProcessType? = null, val code: String = "", val error: ApiError? = null) : State()
        data class Progress(val processType: ProcessType, val code: String) : State()
    }

    sealed class Action {
        data class Init(val processType: ProcessType) : Action()
        data class CodeChanged(val code: String) : Action()
        data class Submit(val email: String, val processId: String, val expireAt: OffsetDateTime) : Action()
        data class Retry(val email: String, val processId: String) : Action()
        data class Forgot(val email: String, val processId: String) : Action()
        object RestartProcess : Action()
        data class ConfirmSuccess(val process: Process) : Action()
        data class ResendSuccess(val process: Process) : Action()
        data class ConfirmFail(val error: ApiError) : Action()
        data class TechnicalError(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        object ShowCodeSent : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ShowExpireDialog : Effect()
        object ResetProcess : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
