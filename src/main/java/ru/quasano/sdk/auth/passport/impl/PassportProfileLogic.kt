/*
 * Implements the profile screen's state machine and the glue to its commands.
 * PassportProfileBusinessLogic picks the next state and, for Load or StartChange, the command to
 * run. PassportProfileCommandProcessor hands each command to its executor, and transformProfile
 * and transformStartChange turn the results back into actions that re-enter the logic. Load
 * replaces the whole screen state, while a change start only toggles changeInProgress on the shown
 * content and reports its outcome as an effect.
 */
package ru.quasano.sdk.auth.passport.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartSuccessResponse
import ru.quasano.sdk.auth.account.method.AccountProfileErrorResponse
import ru.quasano.sdk.auth.account.method.AccountProfileResponse
import ru.quasano.sdk.auth.account.method.AccountProfileSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartSuccessResponse
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartErrorResponse
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartSuccessResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorUnauthorized
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.passport.PassportProfile.Action
import ru.quasano.sdk.auth.passport.PassportProfile.BusinessLogic
import ru.quasano.sdk.auth.passport.PassportProfile.CommandProcessor
import ru.quasano.sdk.auth.passport.PassportProfile.Effect
import ru.quasano.sdk.auth.passport.PassportProfile.State
import ru.quasano.sdk.auth.passport.commands.LoadProfileCommand
import ru.quasano.sdk.auth.passport.commands.LoadProfileCommandExecutor
import ru.quasano.sdk.auth.passport.commands.StartChangeCommand
import ru.quasano.sdk.auth.passport.commands.StartChangeCommandExecutor

internal class PassportProfileBusinessLogic : BusinessLogic {
    /**
     * Dispatch is on the action first; only Load and StartChange look at the state, so a result
     * action is applied whatever state it arrives in.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> =
        when (action) {
            // Without an access token there is no account to show: the failure is shown instead.
            is Action.Load -> when {
                // A load that is already running is not started again.
                state is State.Progress -> just(state)
                action.accessToken == null -> just(State.Error(ErrorUnauthorized().toFailure()))
                else -> with(State.Progress, LoadProfileCommand(action.accessToken, ::transformProfile))
            }
            is Action.LoadSuccess -> just(State.Content(action.profile))
            is Action.LoadFail -> just(State.Error(action.failure))
            // One change starts at a time, and only from a shown profile.
            is Action.StartChange -> if (state is State.Content && !state.changeInProgress) {
                // Example: Content(profile, false) with StartChange(CHANGE_PHONE) becomes
                // Content(profile, true) plus a StartChangeCommand; a further StartChange now
                // falls to the branch below.
                with(state.copy(changeInProgress = true), StartChangeCommand(action.processType, ::transformStartChange))
            } else {
                just(state)
            }
            is Action.StartChangeSuccess -> with(changeEnded(state), Effect.ShowNextStep(action.process))
            is Action.StartChangeFail -> with(changeEnded(state), Effect.ShowFailure(action.failure))
        }

    /**
     * Clears changeInProgress on shown content; any other state, such as Progress after a reload,
     * is returned unchanged.
     */
    private fun changeEnded(state: State) = (state as? State.Content)?.copy(changeInProgress = false) ?: state
}

internal fun transformProfile(result: Result<AccountProfileResponse>): Action = when (val response = result.value()) {
    is AccountProfileSuccessResponse -> Action.LoadSuccess(response.profile)
    is AccountProfileErrorResponse -> Action.LoadFail(response.error.toFailure())
    // No response: the failure of a Result.Fail is used, otherwise a TechnicalFailure.
    null -> Action.LoadFail((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

/**
 * The result is untyped because the three starts answer with different types. A success yields its
 * process, and an error response yields its mapped failure. The else branch catches both a missing
 * value and any other response type.
 */
internal fun transformStartChange(result: Result<Any>): Action = when (val response = result.value()) {
    is EmailChangeStartSuccessResponse -> Action.StartChangeSuccess(response.process)
    is PhoneChangeStartSuccessResponse -> Action.StartChangeSuccess(response.process)
    is PasswordChangeStartSuccessResponse -> Action.StartChangeSuccess(response.process)
    is EmailChangeStartErrorResponse -> Action.StartChangeFail(response.error.toFailure())
    is PhoneChangeStartErrorResponse -> Action.StartChangeFail(response.error.toFailure())
    is PasswordChangeStartErrorResponse -> Action.StartChangeFail(response.error.toFailure())
    else -> Action.StartChangeFail((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

internal class PassportProfileCommandProcessor(
    private val loadProfileCommandExecutor: LoadProfileCommandExecutor<Action>,
    private val startChangeCommandExecutor: StartChangeCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Erasure stops the casts to <Action> from being checked; they rest on the command being a
     * Command<*, Action> and on the executors being built for Action. Any other command throws
     * IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is LoadProfileCommand<*> -> loadProfileCommandExecutor.execute(command as LoadProfileCommand<Action>)
        is StartChangeCommand<*> -> startChangeCommandExecutor.execute(command as StartChangeCommand<Action>)
        else -> error("can't execute command $command")
    }
}
