/*
 * Decides the identifier screen's transitions. Each action is first given to the optional
 * analytics logger and then matched against the current state. In Content, a submit becomes
 * Progress plus an EnterIdentifierCommand if the process has not expired in server time; otherwise
 * it shows the expiry dialog. In Progress, the command's result action returns the screen to
 * Content with the next step, a field error, the expiry dialog or a failure. Actions that do not
 * fit the state leave it unchanged, so a second submit during Progress is ignored.
 */
package ru.quasano.sdk.auth.login.impl

import ru.quasano.sdk.auth.login.LoginEnter.Action
import ru.quasano.sdk.auth.login.LoginEnter.AnalyticsLogger
import ru.quasano.sdk.auth.login.LoginEnter.BusinessLogic
import ru.quasano.sdk.auth.login.LoginEnter.Effect
import ru.quasano.sdk.auth.login.LoginEnter.State
import ru.quasano.sdk.auth.login.commands.EnterIdentifierCommand
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

internal class LoginEnterBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: AnalyticsLogger?
) : BusinessLogic {

    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Content -> when (action) {
                // An identifier is sent only while the process has not expired in server time.
                is Action.Submit -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                    // transformEnterIdentifier turns the repository Result into one of the three
                    // actions the Progress branch handles.
                    with(State.Progress, EnterIdentifierCommand(action.value, action.processId, ::transformEnterIdentifier))
                } else {
                    // Equal times count as expired, since isAfter is false when expireAt equals
                    // server time.
                    with(state, Effect.ShowExpireDialog)
                }
                is Action.ShowMigrationDescriptionScreen -> with(state, Effect.ShowMigrationDescription)
                is Action.RestartProcess -> with(state, Effect.ResetProcess)
                else -> just(state)
            }
            is State.Progress -> when (action) {
                is Action.EnterIdentifierSuccess -> with(State.Content(), Effect.ShowNextStep(action.process))
                is Action.EnterIdentifierFail -> if (action.error is ErrorProcessExpired) {
                    // An expired process returns to Content without a field error and asks for a
                    // restart instead.
                    with(State.Content(), Effect.ShowExpireDialog)
                } else {
                    just(State.Content(action.error))
                }
                is Action.TechnicalError -> with(State.Content(), Effect.ShowFailure(action.failure))
                else -> just(state)
            }
        }
    }
}
