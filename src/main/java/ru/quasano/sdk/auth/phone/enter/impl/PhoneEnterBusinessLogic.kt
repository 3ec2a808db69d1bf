/*
 * Decides the phone entry screen's transitions. A Submit is first checked against the process's
 * expiry in server time. If the process is still live, the screen moves to Progress with the
 * set-phone command for that process type. The command's result comes back as an action through
 * transformSetPhone, and that action ends Progress. An expired process, found either here or
 * reported by the server, produces the expiry dialog.
 */
package ru.quasano.sdk.auth.phone.enter.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.PhoneStepErrorResponse
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.PhoneStepSuccessResponse
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.phone.enter.PhoneEnter
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.Action
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.Effect
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.State
import ru.quasano.sdk.auth.phone.enter.commands.EnrollmentSetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.PhoneChangeSetPhoneCommand
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** A phone is sent to the process of its type while the process has not expired in server time. */
@Suppress("unused")
internal class PhoneEnterBusinessLogic<S : State, A : Action>(
    private val serverTimeRepository: ServerTimeRepository,
    private val analyticsLogger: PhoneEnter.AnalyticsLogger?
) : PhoneEnter.BusinessLogic {

    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> {
        // Every action is logged before the transition, including actions that are then ignored.
        // The logger may be null.
        analyticsLogger?.invoke(state, action)
        // PreLoad and Content accept Submit and RestartProcess, and Progress accepts only command
        // results. Any other pair keeps the state with no command and no effect, so a second
        // Submit during Progress is dropped.
        return when (state) {
            is State.PreLoad, is State.Content -> when (action) {
                is Action.Submit -> if (action.expireAt.isAfter(serverTimeRepository.currentDateTime)) {
                    // Expiry is checked against server time, and expireAt must be strictly later.
                    // An expiry equal to the current server time counts as expired and goes to the
                    // dialog. Any process type without a command here throws
                    // IllegalArgumentException.
                    with(State.Progress, when (action.processType) {
                        // Each command gets transformSetPhone, so its result comes back as
                        // SetPhoneSuccess, SetPhoneFail or TechnicalError.
                        ProcessType.ENROLLMENT -> EnrollmentSetPhoneCommand(action.phone, action.processId, ::transformSetPhone)
                        ProcessType.MIGRATION -> MigrationSetPhoneCommand(action.phone, action.processId, ::transformSetPhone)
                        ProcessType.PASSWORD_RECOVERY ->
                            PasswordRecoverySetPhoneCommand(action.phone, action.processId, ::transformSetPhone)
                        ProcessType.CHANGE_PHONE -> PhoneChangeSetPhoneCommand(action.phone, action.processId, ::transformSetPhone)
                        else -> throw IllegalArgumentException("no command for process ${action.processType}")
                    })
                } else {
                    // The state is kept as it was, so the phone field and any error shown stay
                    // until the user answers the dialog.
                    with(state, Effect.ShowExpireDialog)
                }
                is Action.RestartProcess -> with(state, Effect.ResetProcess)
                else -> just(state)
            }
            is State.Progress -> when (action) {
                is Action.SetPhoneSuccess -> with(State.Content(), Effect.ShowNextStep(action.process))
                is Action.SetPhoneFail -> if (action.error is ErrorProcessExpired) {
                    // An expiry reported by the server ends in the same dialog as the local check,
                    // with an empty Content.
                    with(State.Content(), Effect.ShowExpireDialog)
                } else {
                    // Any other API error is shown on the phone field, with no effect.
                    just(State.Content(action.error))
                }
                is Action.TechnicalError -> with(State.Content(), Effect.ShowFailure(action.failure))
                else -> just(state)
            }
        }
    }
}

/** A still-processing error left after the last retry is an error like any other. */
internal fun transformSetPhone(result: Result<PhoneStepResponse>): Action = when (val response = result.value()) {
    is PhoneStepSuccessResponse -> Action.SetPhoneSuccess(response.process)
    is PhoneStepErrorResponse -> Action.SetPhoneFail(response.error)
    // With no value, a Result.Fail passes on its own failure, and any other result gets a new
    // TechnicalFailure.
    null -> Action.TechnicalError((result as? Result.Fail)?.failure ?: TechnicalFailure())
}
