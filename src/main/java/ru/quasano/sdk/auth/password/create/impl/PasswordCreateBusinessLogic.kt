/*
 * Decides the password-creation screen's next state, command and effect from the current state and
 * each action. Content holds the process type learned from Init. Submit moves to Progress with a
 * set-password command chosen by that type, or shows the expiry dialog once the process has
 * expired by server time. In Progress only the command's result actions count, and each of them
 * returns to Content with the next step, the expiry dialog, a field error or a failure effect.
 */
package ru.quasano.sdk.auth.password.create.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.toAction
import ru.quasano.sdk.auth.password.create.PasswordCreate.Action
import ru.quasano.sdk.auth.password.create.PasswordCreate.BusinessLogic
import ru.quasano.sdk.auth.password.create.PasswordCreate.Effect
import ru.quasano.sdk.auth.password.create.PasswordCreate.State
import ru.quasano.sdk.auth.password.create.commands.EnrollmentSetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.MigrationSetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.PasswordChangeSetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommand
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

internal class PasswordCreateBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository
) : BusinessLogic {

    /**
     * Returns the triple of state, optional command and optional effect built by just() and
     * with(). In Progress any other action, such as a second Submit, leaves the state as it is, so
     * no second command is issued until a result arrives.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (state) {
        is State.Content -> when (action) {
            is Action.Init -> just(state.copy(processType = action.processType))
            // The password is sent only while the process has not expired in server time.
            is Action.Submit -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                // checkNotNull throws IllegalStateException if no Init has set the process type
                // yet. Example: with expireAt 12:05 and server time 12:04 the password is sent. At
                // exactly 12:05 isAfter is false, so the dialog is shown instead.
                with(State.Progress(state.processType), setPassword(checkNotNull(state.processType), action))
            } else {
                // The state stays Content, so the user can still submit again or restart the
                // process.
                with(state, Effect.ShowExpireDialog)
            }
            is Action.RestartProcess -> with(state, Effect.ResetProcess)
            else -> just(state)
        }
        is State.Progress -> when (action) {
            is Action.Success -> with(State.Content(state.processType), Effect.ShowNextStep(action.process))
            is Action.Fail -> if (action.error is ErrorProcessExpired) {
                // An expired-process error leaves the field without an error and shows the dialog
                // instead.
                with(State.Content(state.processType), Effect.ShowExpireDialog)
            } else {
                // Any other API error stays in Content for the field to show until a later state
                // replaces it.
                just(State.Content(state.processType, action.error))
            }
            is Action.TechnicalError -> with(State.Content(state.processType), Effect.ShowFailure(action.failure))
            else -> just(state)
        }
    }

    /**
     * Every command gets the same ::transform, so its result comes back into invoke as an action.
     * Types other than the four listed, LOGIN for one, throw IllegalArgumentException.
     */
    private fun setPassword(processType: ProcessType, submit: Action.Submit): Command<*, Action> = when (processType) {
        ProcessType.ENROLLMENT -> EnrollmentSetPasswordCommand(submit.password, submit.processId, ::transform)
        ProcessType.MIGRATION -> MigrationSetPasswordCommand(submit.password, submit.processId, ::transform)
        ProcessType.PASSWORD_RECOVERY -> PasswordRecoverySetPasswordCommand(submit.password, submit.processId, ::transform)
        ProcessType.CHANGE_PASSWORD -> PasswordChangeSetPasswordCommand(submit.password, submit.processId, ::transform)
        else -> throw IllegalArgumentException("no password to set in a $processType process")
    }

    /**
     * Passes the Result to toAction together with the Success, Fail and TechnicalError
     * constructors, so each response returns as an action the Progress branch handles.
     */
    private fun transform(result: Result<Any?>): Action = result.toAction(Action::Success, Action::Fail, Action::TechnicalError)
}
