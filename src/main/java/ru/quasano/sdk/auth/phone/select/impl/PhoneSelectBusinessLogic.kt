/*
 * A reducer for choosing a phone in a migration: each state and action give a Triple of the next
 * state, an optional command and an optional one-shot effect. In Content, Submit with a chosen
 * phone and an unexpired process moves to Progress and emits MigrationSetPhoneCommand.
 * PhoneSelectCommandProcessor runs that command through the executor. transformSelectPhone turns
 * the response into SetPhoneSuccess, SetPhoneFail or TechnicalError, and the Progress branch maps
 * that back to Content with an effect. The optional analytics logger sees every pair before it is
 * reduced.
 */
package ru.quasano.sdk.auth.phone.select.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.PhoneStepErrorResponse
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.PhoneStepSuccessResponse
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.select.PhoneSelect
import ru.quasano.sdk.auth.phone.select.PhoneSelect.Action
import ru.quasano.sdk.auth.phone.select.PhoneSelect.Effect
import ru.quasano.sdk.auth.phone.select.PhoneSelect.State
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** The phone chosen is set in the migration process while it has not expired in server time. */
internal class PhoneSelectBusinessLogic(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: PhoneSelect.AnalyticsLogger?
) : PhoneSelect.BusinessLogic {

    /**
     * An action that does not fit the current state falls to an else branch and leaves the state
     * as it is; for example, PhoneSelected arriving during Progress is dropped.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        // Logging runs before the reduction, so the logger sees the state the action arrived in,
        // and it also sees actions that are then ignored.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Content -> when (action) {
                is Action.OpenSuggestions -> with(state, Effect.ShowSuggestions)
                is Action.PhoneSelected -> just(state.copy(phone = action.phone, error = null))
                // Nothing is sent until a phone is chosen.
                is Action.Submit -> when {
                    // Submit with no phone keeps the state and sends no command.
                    state.phone == null -> just(state)
                    // Expiry is judged in server time: if the device reads 12:00 and the server
                    // 12:05, an expireAt of 12:03 counts as expired. isAfter is strict, so an
                    // expireAt equal to the server time also shows the dialog.
                    action.expireAt.isAfter(serverTimeRepository.currentDateTime) ->
                        with(State.Progress, MigrationSetPhoneCommand(state.phone, action.processId, ::transformSelectPhone))
                    else -> with(state, Effect.ShowExpireDialog)
                }
                is Action.RestartProcess -> with(state, Effect.ResetProcess)
                else -> just(state)
            }
            is State.Progress -> when (action) {
                is Action.SetPhoneSuccess -> with(State.Content(), Effect.ShowNextStep(action.process))
                is Action.SetPhoneFail -> if (action.error is ErrorProcessExpired) {
                    // An expired process gets the expire dialog, and the error is not kept in the
                    // state.
                    with(State.Content(), Effect.ShowExpireDialog)
                } else {
                    // Any other API error comes back as a fresh Content holding that error; the
                    // phone chosen before Submit is not passed on.
                    just(State.Content(error = action.error))
                }
                is Action.TechnicalError -> with(State.Content(), Effect.ShowFailure(action.failure))
                else -> just(state)
            }
        }
    }
}

/** A still-processing error left after the last retry is an error like any other. */
internal fun transformSelectPhone(result: Result<PhoneStepResponse>): Action = when (val response = result.value()) {
    is PhoneStepSuccessResponse -> Action.SetPhoneSuccess(response.process)
    is PhoneStepErrorResponse -> Action.SetPhoneFail(response.error)
    // No response value means a technical error: the Fail's own failure if the result is a
    // Result.Fail, otherwise a new TechnicalFailure.
    null -> Action.TechnicalError((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

/**
 * Runs only MigrationSetPhoneCommand; any other command throws IllegalStateException through
 * error().
 */
internal class PhoneSelectCommandProcessor(
    private val migrationSetPhoneCommandExecutor: MigrationSetPhoneCommandExecutor<Action>
) : PhoneSelect.CommandProcessor {
    /**
     * The cast cannot be checked because generics are erased; it holds because the business logic
     * builds the command with ::transformSelectPhone, which returns Action.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is MigrationSetPhoneCommand<*> -> migrationSetPhoneCommandExecutor.execute(command as MigrationSetPhoneCommand<Action>)
        else -> error("can't execute command $command")
    }
}

/** Reports the choice and its outcome to the host app's logger. */
internal class PhoneSelectAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : PhoneSelect.AnalyticsLogger {
    /**
     * Only Submit and SetPhoneFail are reported, and the failure event carries the simple class
     * name of the error; the state is not used.
     */
    override fun invoke(state: State, action: Action) {
        when (action) {
            is Action.Submit -> analyticsLogger.log("phoneSelect.submit")
            is Action.SetPhoneFail -> analyticsLogger.log("phoneSelect.fail", mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
