/*
 * Turns each action into the next state, an optional command and an optional effect. Before a
 * send, it checks the process expiry against server time.
 */
package ru.quasano.sdk.auth.email.select.impl

import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommand
import ru.quasano.sdk.auth.email.select.EmailSelect.Action
import ru.quasano.sdk.auth.email.select.EmailSelect.AnalyticsLogger
import ru.quasano.sdk.auth.email.select.EmailSelect.BusinessLogic
import ru.quasano.sdk.auth.email.select.EmailSelect.Effect
import ru.quasano.sdk.auth.email.select.EmailSelect.State
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ApiFailure
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** The chosen e-mail goes to the migration process while the process lasts in server time. */
internal class EmailSelectBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: AnalyticsLogger?
) : BusinessLogic {

    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        // Runs before the transition and sees the old state, for every action, ignored ones
        // included.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Content -> when (action) {
                is Action.EmailSelected -> just(State.Content(action.email))
                is Action.OpenEmailSelectorDialog -> with(state, Effect.ShowEmailSelector)
                is Action.SendEmail -> when {
                    // Without a chosen e-mail the send is dropped.
                    state.email == null -> just(state)
                    // Sends only while expireAt is strictly after server time. With both at
                    // 12:00:00, isAfter is false and the expiry dialog shows instead. The command
                    // maps its result back to an action through emailSelectTransformSendEmail.
                    action.expireAt.isAfter(serverTimeRepository.currentDateTime) ->
                        with(State.Progress(state.email), MigrationSetEmailCommand(state.email, action.processId, ::emailSelectTransformSendEmail))
                    else -> with(state, Effect.ShowExpireDialog)
                }
                is Action.RestartProcess -> with(state, Effect.ResetProcess)
                else -> just(state)
            }
            is State.Progress -> {
                // Every outcome returns to Content with the same e-mail, so the user can try
                // again. Any other action, such as a second SendEmail or a new choice, is ignored
                // while the send runs.
                val content = State.Content(state.email)
                when (action) {
                    is Action.SendEmailSuccess -> with(content, Effect.ShowNextStep(action.process))
                    is Action.SendEmailFail -> with(content,
                        if (action.error is ErrorProcessExpired) Effect.ShowExpireDialog else Effect.ShowFailure(ApiFailure(action.error)))
                    is Action.TechnicalError -> with(content, Effect.ShowFailure(action.failure))
                    else -> just(state)
                }
            }
        }
    }
}
