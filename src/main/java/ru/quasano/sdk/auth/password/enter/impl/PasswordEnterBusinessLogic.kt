/*
 * Computes the password-entry screen's next state, command and effect from each action. In
 * Content, Submit sends the password through submitCommand while the process is still valid by
 * server time, and the forgot-password action starts a recovery; both move to Progress. In
 * Progress the screen only waits for the result action, which returns it to Content with the next
 * step, an error or a dialog.
 */
package ru.quasano.sdk.auth.password.enter.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.toAction
import ru.quasano.sdk.auth.password.enter.PasswordEnter.Action
import ru.quasano.sdk.auth.password.enter.PasswordEnter.BusinessLogic
import ru.quasano.sdk.auth.password.enter.PasswordEnter.Effect
import ru.quasano.sdk.auth.password.enter.PasswordEnter.State
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommand
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/**
 * The password screen's rules; submitCommand gives the command that sends the password in a process
 * of the given type (the sign-in or the account entry's).
 */
internal class PasswordEnterBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val submitCommand: (ProcessType?, Action.Submit, (Result<Any?>) -> Action) -> Command<*, Action>
) : BusinessLogic {

    /**
     * Progress ignores any other action, so a repeated Submit or forgot-password tap during a
     * request adds no command.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (state) {
        is State.Content -> when (action) {
            is Action.Init -> just(state.copy(processType = action.processType))
            // The password is sent only while the process has not expired in server time.
            is Action.Submit -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                // submitCommand receives the nullable process type and may throw for a type it
                // doesn't handle. With expireAt 12:05 and server time 12:04 the password goes out;
                // at exactly 12:05 isAfter is false and the dialog is shown instead.
                with(State.Progress(state.processType), submitCommand(state.processType, action, ::transform))
            } else {
                with(state, Effect.ShowExpireDialog)
            }
            is Action.PasswordRecovery -> with(State.Progress(state.processType), PasswordRecoveryStartCommand(::transform))
            is Action.RestartProcess -> with(state, Effect.ResetProcess)
            else -> just(state)
        }
        is State.Progress -> when (action) {
            is Action.Success -> with(State.Content(state.processType), Effect.ShowNextStep(action.process))
            is Action.Fail -> if (action.error is ErrorProcessExpired) {
                with(State.Content(state.processType), Effect.ShowExpireDialog)
            } else {
                // The error stays in Content for the field to show until a later state replaces
                // it.
                just(State.Content(state.processType, action.error))
            }
            is Action.TechnicalError -> with(State.Content(state.processType), Effect.ShowFailure(action.failure))
            else -> just(state)
        }
    }

    /**
     * Used for both submitted passwords and the recovery start, so either result reaches Progress
     * as Success, Fail or TechnicalError.
     */
    private fun transform(result: Result<Any?>): Action = result.toAction(Action::Success, Action::Fail, Action::TechnicalError)
}
