package ru.quasano.sdk.auth.yandexAcquire.enrollment

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.Failure
import ru.quasano.sdk.auth.model.Process

/**
 * Going on in a process through the external account (the login screen is the same one over the
 * login process): Confirm goes on, Contacts and FAQ open what Config gives for them.
 */
internal object YandexAcquireEnrollment {

    sealed class State {
        abstract val processId: String?
        data class Content(override val processId: String? = null) : State()
        data class Progress(override val processId: String) : State()
    }

    sealed class Action {
        data class Init(val processId: String) : Action()
        object Confirm : Action()
        object OpenContacts : Action()
        object OpenFaq : Action()
        data class AcquireSuccess(val process: Process) : Action()
        data class AcquireFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object OpenContacts : Effect()
        object OpenFaq : Effect()
    }

    interface BusinessLogic : (State, Action) -> Triple<State, Command<*, Action>?, Effect?>

    interface CommandProcessor {
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
