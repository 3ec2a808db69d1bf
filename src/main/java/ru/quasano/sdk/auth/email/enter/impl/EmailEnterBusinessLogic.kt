/*
 * Reduces the e-mail entry screen. In Content the user edits the e-mail and the consent; a send
 * moves to Progress with a command for the process type. The command's resulting Action returns to
 * Content with a next-step, expiry or failure effect. An optional analytics hook sees every action
 * first.
 */
package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.email.enter.EmailEnter.Action
import ru.quasano.sdk.auth.email.enter.EmailEnter.AnalyticsLogger
import ru.quasano.sdk.auth.email.enter.EmailEnter.BusinessLogic
import ru.quasano.sdk.auth.email.enter.EmailEnter.Effect
import ru.quasano.sdk.auth.email.enter.EmailEnter.State
import ru.quasano.sdk.auth.email.enter.commands.ChangeEmailSetEmailCommand
import ru.quasano.sdk.auth.email.enter.commands.EnrollmentSetEmailCommand
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommand
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/**
 * The e-mail goes to the process of its type while the process lasts in server time; the field
 * only asks for something like an address, the server judges it.
 */
internal class EmailEnterBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: AnalyticsLogger?
) : BusinessLogic {

    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        // Runs for every action in both states, before any branch, including actions the reducer
        // ignores.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Content -> when (action) {
                is Action.EmailChanged -> just(state.copy(email = action.email, emailIsValid = '@' in action.email.trim(), error = null))
                is Action.OffersChecked -> just(state.copy(offersIsChecked = action.isChecked))
                is Action.SendEmail -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                    with(State.Progress(state.email, state.offersIsChecked), sendEmail(action.processType, state.email.trim(), action.processId))
                } else {
                    // No command runs. The view shows the expiry dialog, whose action sends
                    // RestartProcess and so leads to the ResetProcess effect.
                    with(state, Effect.ShowExpireDialog)
                }
                is Action.RestartProcess -> with(state, Effect.ResetProcess)
                else -> just(state)
            }
            is State.Progress -> {
                // The form comes back with emailIsValid true and no error; the fail branch then
                // adds the server's error.
                val content = State.Content(state.email, true, state.offersIsChecked)
                when (action) {
                    is Action.SendEmailSuccess -> with(content, Effect.ShowNextStep(action.process))
                    is Action.SendEmailFail -> if (action.error is ErrorProcessExpired) {
                        with(content, Effect.ShowExpireDialog)
                    } else {
                        // The error stays on the form until the next EmailChanged clears it.
                        just(content.copy(error = action.error))
                    }
                    is Action.TechnicalError -> with(content, Effect.ShowFailure(action.failure))
                    else -> just(state)
                }
            }
        }
    }

    /**
     * Only enrollment, migration and change of e-mail have a set-email command. Any other type
     * throws IllegalArgumentException out of the reducer.
     */
    private fun sendEmail(processType: ProcessType, email: String, processId: String): Command<*, Action> = when (processType) {
        ProcessType.ENROLLMENT -> EnrollmentSetEmailCommand(email, processId, EnrollmentTransformSendEmail)
        ProcessType.MIGRATION -> MigrationSetEmailCommand(email, processId, MigrationTransformSendEmail)
        ProcessType.CHANGE_EMAIL -> ChangeEmailSetEmailCommand(email, processId, ChangeEmailTransformSendEmail)
        else -> throw IllegalArgumentException("no command for process $processType")
    }
}
