/*
 * Implements the loading step. The business logic turns Start into a StartProcessCommand unless a
 * start is already running, and the command processor hands that command to the executor.
 * transformStart then turns the response into StartSuccess or StartFail, which become a navigation
 * effect or the Error state.
 */
package ru.quasano.sdk.auth.loading.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartSuccessResponse
import ru.quasano.sdk.auth.loading.AuthLoading.Action
import ru.quasano.sdk.auth.loading.AuthLoading.BusinessLogic
import ru.quasano.sdk.auth.loading.AuthLoading.CommandProcessor
import ru.quasano.sdk.auth.loading.AuthLoading.Effect
import ru.quasano.sdk.auth.loading.AuthLoading.State
import ru.quasano.sdk.auth.loading.commands.StartProcessCommand
import ru.quasano.sdk.auth.loading.commands.StartProcessCommandExecutor
import ru.quasano.sdk.auth.login.method.LoginStartErrorResponse
import ru.quasano.sdk.auth.login.method.LoginStartSuccessResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.migration.method.MigrationStartErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartSuccessResponse
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.model.toFailure

/**
 * The reducer has three outcomes. StartFail moves to Error with no command or effect, leaving any
 * retry to the user.
 */
internal class AuthLoadingBusinessLogic : BusinessLogic {
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> =
        when (action) {
            // Start runs from Idle, and again from Error when the user retries.
            is Action.Start -> if (state is State.Progress) just(state) else {
                // The command carries ::transformStart, which the executor applies to the final
                // response.
                with(State.Progress, StartProcessCommand(action.processType, ::transformStart))
            }
            is Action.StartSuccess -> with(State.Progress, Effect.ShowNextStep(action.process))
            is Action.StartFail -> just(State.Error(action.failure))
        }
}

/**
 * The same mapping as transformFinish, for start responses. For example, a LoginStartErrorResponse
 * becomes StartFail with its converted error, which the fragment shows through the resource
 * mapper. An unmatched result gives a Result.Fail's failure or a TechnicalFailure.
 */
internal fun transformStart(result: Result<Any>): Action = when (val response = result.value()) {
    is LoginStartSuccessResponse -> Action.StartSuccess(response.process)
    is EnrollmentStartSuccessResponse -> Action.StartSuccess(response.process)
    is MigrationStartSuccessResponse -> Action.StartSuccess(response.process)
    is LoginStartErrorResponse -> Action.StartFail(response.error.toFailure())
    is EnrollmentStartErrorResponse -> Action.StartFail(response.error.toFailure())
    is MigrationStartErrorResponse -> Action.StartFail(response.error.toFailure())
    else -> Action.StartFail((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

internal class AuthLoadingCommandProcessor(
    private val startProcessCommandExecutor: StartProcessCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The cast is unchecked because the type check can only see StartProcessCommand<*>; the
     * commands here are built by the business logic with Action as their type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is StartProcessCommand<*> -> startProcessCommandExecutor.execute(command as StartProcessCommand<Action>)
        else -> error("can't execute command $command")
    }
}
