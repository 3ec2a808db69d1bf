/*
 * Decides, for each select-account action, the next state, the command to run and a one-off
 * effect. In Content a Select moves to Progress with a command built for the process type. The
 * command's Result comes back through transform as Success, Fail or TechnicalError, and each of
 * these returns to a fresh Content with the next step, the error or a failure effect. An expiry
 * shows the expire dialog, whether it is found against server time before sending or reported in a
 * Fail.
 */
package ru.quasano.sdk.auth.account.select.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.select.SelectAccount.Action
import ru.quasano.sdk.auth.account.select.SelectAccount.AnalyticsLogger
import ru.quasano.sdk.auth.account.select.SelectAccount.BusinessLogic
import ru.quasano.sdk.auth.account.select.SelectAccount.Effect
import ru.quasano.sdk.auth.account.select.SelectAccount.State
import ru.quasano.sdk.auth.account.select.commands.EnrollmentSelectAccountCommand
import ru.quasano.sdk.auth.account.select.commands.LoginSelectAccountCommand
import ru.quasano.sdk.auth.account.select.commands.PasswordRecoverySelectAccountCommand
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.toAction
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

internal class SelectAccountBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: AnalyticsLogger?
) : BusinessLogic {

    /**
     * The logger sees each action together with the state it arrived in, before the transition. An
     * action that fits neither state's branches leaves the state unchanged, so a second Select
     * during Progress is dropped.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Content -> when (action) {
                // The choice is sent only while the process has not expired in server time.
                is Action.Select -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                    with(State.Progress, select(action))
                } else {
                    // isAfter is strict: with expireAt 12:00:00 and server time 12:00:00 nothing
                    // is sent, the state stays Content and the expire dialog shows.
                    with(state, Effect.ShowExpireDialog)
                }
                is Action.RestartProcess -> with(state, Effect.ResetProcess)
                else -> just(state)
            }
            is State.Progress -> when (action) {
                is Action.Success -> with(State.Content(), Effect.ShowNextStep(action.process))
                is Action.Fail -> if (action.error is ErrorProcessExpired) {
                    with(State.Content(), Effect.ShowExpireDialog)
                } else {
                    // Other failures raise no effect; the error rides in the new Content state.
                    just(State.Content(action.error))
                }
                is Action.TechnicalError -> with(State.Content(), Effect.ShowFailure(action.failure))
                else -> just(state)
            }
        }
    }

    /**
     * Only LOGIN, ENROLLMENT and PASSWORD_RECOVERY have a command; any other type throws out of
     * invoke before the state changes.
     */
    private fun select(action: Action.Select): Command<*, Action> = when (action.processType) {
        ProcessType.LOGIN -> LoginSelectAccountCommand(action.accountId, action.processId, ::transform)
        ProcessType.ENROLLMENT -> EnrollmentSelectAccountCommand(action.accountId, action.processId, ::transform)
        ProcessType.PASSWORD_RECOVERY -> PasswordRecoverySelectAccountCommand(action.accountId, action.processId, ::transform)
        else -> throw IllegalArgumentException("no account to select in a ${action.processType} process")
    }

    private fun transform(result: Result<Any?>): Action = result.toAction(Action::Success, Action::Fail, Action::TechnicalError)
}
