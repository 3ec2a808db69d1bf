/*
 * Reduces the e-mail code screen: each Action applied to the current State yields a new State plus
 * at most one command or one effect. In Content the user types a code and then submits, resends or
 * takes the forgot path; each of these switches to Progress and emits a command chosen by the
 * process type. The command's Action, built by the transforms in EmailConfirmTransforms, returns
 * Progress to Content with a next-step, code-sent, expiry or failure effect. Expiry is checked
 * against ServerTimeRepository's clock only on submit.
 */
package ru.quasano.sdk.auth.email.confirm.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.Action
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.BusinessLogic
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.Effect
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.State
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailForgotCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailResendCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailForgotCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailResendCommand
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommand
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Each request goes to the calls of the process's type; a code is sent while the process lasts. */
internal class EmailConfirmBusinessLogic(private val serverTimeRepository: ServerTimeRepository) : BusinessLogic {

    /**
     * just wraps a bare state, and with adds one command or one effect to it, giving the triple
     * returned here.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (state) {
        is State.Content -> {
            val type = state.processType
            when {
                action is Action.Init -> just(state.copy(processType = action.processType))
                // Only a new code clears the error: the field cleared after a wrong code keeps it.
                action is Action.CodeChanged -> just(if (action.code == state.code) state else state.copy(code = action.code, error = null))
                action is Action.RestartProcess -> with(state, Effect.ResetProcess)
                // This check sits after Init, CodeChanged and RestartProcess so that those three
                // still work before a type is known. Until Init sets a type, Submit, Retry and
                // Forgot are dropped.
                type == null -> just(state)
                // isAfter is strict, so an expireAt equal to the server's current time counts as
                // expired and shows the dialog instead of sending.
                action is Action.Submit -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                    // Progress keeps the typed code so that a technical error can put it back.
                    with(State.Progress(type, state.code), confirm(type, state.code, action.processId))
                } else {
                    with(state, Effect.ShowExpireDialog)
                }
                // Retry and Forgot skip the expiry check and go straight to the server.
                action is Action.Retry -> with(State.Progress(type, state.code), resend(type, action.processId))
                action is Action.Forgot -> with(State.Progress(type, state.code), forgot(type, action.processId))
                else -> just(state)
            }
        }
        is State.Progress -> {
            // The Content to return to is rebuilt from the type alone. Only the TechnicalError
            // branch copies the code back in, so a resend success also leaves it out.
            val content = State.Content(state.processType)
            when (action) {
                is Action.ConfirmSuccess -> with(content, Effect.ShowNextStep(action.process))
                is Action.ResendSuccess -> with(content, Effect.ShowCodeSent)
                // A wrong code is cleared, its error kept on the field.
                is Action.ConfirmFail -> if (action.error is ErrorProcessExpired) {
                    // An expired process, whether from confirm, resend or forgot, opens the expiry
                    // dialog instead of marking the field.
                    with(content, Effect.ShowExpireDialog)
                } else {
                    just(content.copy(error = action.error))
                }
                is Action.TechnicalError -> with(content.copy(code = state.code), Effect.ShowFailure(action.failure))
                else -> just(state)
            }
        }
    }

    /**
     * The four sign-in types share SignInConfirmEmailCommand, whose transform is given false so
     * that a success becomes ConfirmSuccess. Any other type throws IllegalArgumentException out of
     * the reducer.
     */
    private fun confirm(type: ProcessType, code: String, processId: String): Command<*, Action> = when (type) {
        ProcessType.CHANGE_EMAIL -> ChangeEmailConfirmEmailCommand(code, processId, ::changeEmailTransformConfirm)
        ProcessType.CHANGE_PASSWORD -> ChangePasswordConfirmEmailCommand(code, processId, ::changePasswordTransformConfirm)
        ProcessType.ENROLLMENT, ProcessType.MIGRATION, ProcessType.LOGIN, ProcessType.PASSWORD_RECOVERY ->
            SignInConfirmEmailCommand(type, code, processId, signInTransformConfirm(false))
        else -> throw IllegalArgumentException("no command for process $type")
    }

    /**
     * For sign-in types a resend is the same command with a null code and a transform given true.
     * Its success therefore becomes ResendSuccess and shows the code-sent effect, not the next
     * step.
     */
    private fun resend(type: ProcessType, processId: String): Command<*, Action> = when (type) {
        ProcessType.CHANGE_EMAIL -> ChangeEmailConfirmEmailResendCommand(processId, ::changeEmailTransformResend)
        ProcessType.CHANGE_PASSWORD -> ChangePasswordConfirmEmailResendCommand(processId, ::changePasswordTransformResend)
        ProcessType.ENROLLMENT, ProcessType.MIGRATION, ProcessType.LOGIN, ProcessType.PASSWORD_RECOVERY ->
            SignInConfirmEmailCommand(type, null, processId, signInTransformConfirm(true))
        else -> throw IllegalArgumentException("no command for process $type")
    }

    /**
     * Only the two change processes have a forgot call, so a Forgot on a sign-in process throws
     * IllegalArgumentException. A forgot success comes back as ConfirmSuccess, so the next step is
     * shown.
     */
    private fun forgot(type: ProcessType, processId: String): Command<*, Action> = when (type) {
        ProcessType.CHANGE_EMAIL -> ChangeEmailConfirmEmailForgotCommand(processId, ::changeEmailTransformForgot)
        ProcessType.CHANGE_PASSWORD -> ChangePasswordConfirmEmailForgotCommand(processId, ::changePasswordTransformForgot)
        else -> throw IllegalArgumentException("no command for process $type")
    }
}
