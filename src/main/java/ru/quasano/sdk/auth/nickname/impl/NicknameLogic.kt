/*
 * Runs the nickname screen as a state machine. NicknameBusinessLogic takes the current state and
 * an action and returns the next state with at most one command or effect. A Submit with a token
 * moves to Progress and emits a SetNicknameCommand. NicknameCommandProcessor runs that command
 * against AccountRepository, and transformSetNickname turns the answer into SetNicknameSuccess or
 * SetNicknameFail, which goes back into the logic to leave Progress.
 */
package ru.quasano.sdk.auth.nickname.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.account.method.AccountSetNicknameErrorResponse
import ru.quasano.sdk.auth.account.method.AccountSetNicknameResponse
import ru.quasano.sdk.auth.account.method.AccountSetNicknameSuccessResponse
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.ErrorUnauthorized
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.nickname.Nickname.Action
import ru.quasano.sdk.auth.nickname.Nickname.BusinessLogic
import ru.quasano.sdk.auth.nickname.Nickname.CommandProcessor
import ru.quasano.sdk.auth.nickname.Nickname.Effect
import ru.quasano.sdk.auth.nickname.Nickname.State

/** Sets nickname for the account of accessToken. */
internal class SetNicknameCommand(
    val accessToken: String,
    val nickname: String,
    override val transform: (Result<AccountSetNicknameResponse>) -> Action
) : Command<Result<AccountSetNicknameResponse>, Action>

/**
 * The logger is optional; without one, a successful set is simply not logged.
 */
internal class NicknameBusinessLogic(private val analyticsLogger: AnalyticsLogger?) : BusinessLogic {
    /**
     * Actions that don't fit the current state, such as a second Submit during Progress, leave the
     * state as it is.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (state) {
        is State.Content -> when (action) {
            is Action.NicknameChanged -> just(State.Content(action.nickname))
            // Without an access token there is no account to set it for: the failure is shown.
            is Action.Submit -> if (action.accessToken == null) {
                just(state.copy(failure = ErrorUnauthorized().toFailure()))
            } else {
                // Progress keeps the submitted nickname so that both outcomes can return to
                // Content with the same text.
                with(State.Progress(state.nickname), SetNicknameCommand(action.accessToken, state.nickname, ::transformSetNickname))
            }
            else -> just(state)
        }
        is State.Progress -> when (action) {
            is Action.SetNicknameSuccess -> {
                analyticsLogger?.log("nickname.set")
                with(State.Content(state.nickname), Effect.Close)
            }
            is Action.SetNicknameFail -> just(State.Content(state.nickname, action.failure))
            else -> just(state)
        }
    }
}

internal fun transformSetNickname(result: Result<AccountSetNicknameResponse>): Action = when (val response = result.value()) {
    is AccountSetNicknameSuccessResponse -> Action.SetNicknameSuccess
    is AccountSetNicknameErrorResponse -> Action.SetNicknameFail(response.error.toFailure())
    // value() gave no response: a Result.Fail passes on its own failure, and anything else becomes
    // a TechnicalFailure.
    null -> Action.SetNicknameFail((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

internal class NicknameCommandProcessor(private val accountRepository: AccountRepository) : CommandProcessor {
    /**
     * The first lambda hands retryWhileProcessing the error of an error response, or null for any
     * other answer; the repository call is made inside the retried block. Any other command type
     * throws IllegalStateException.
     */
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is SetNicknameCommand -> command.transform(retryWhileProcessing({ (it as? AccountSetNicknameErrorResponse)?.error }) {
            accountRepository.setNickname(command.accessToken, command.nickname)
        })
        else -> error("can't execute command $command")
    }
}
