/*
 * Implements the finishing step. The business logic turns Finish into a FinishCommand and the
 * outcome into effects. The command processor runs the matching repository finish with retries,
 * and transformFinish maps the raw response back to an action. State only moves forward, from Idle
 * to Progress to Finished, so at most one finish call is issued per view model.
 */
package ru.quasano.sdk.auth.finishing.success.impl

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishSuccessResponse
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccess.Action
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccess.BusinessLogic
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccess.CommandProcessor
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccess.Effect
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccess.State
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginFinishErrorResponse
import ru.quasano.sdk.auth.login.method.LoginFinishSuccessResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.method.MigrationFinishErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationFinishSuccessResponse
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.net.retryWhileProcessing

/** Ends the process processId of processType and gets its access token. */
internal class FinishCommand<ACTION : Any>(
    val processType: ProcessType,
    val processId: String,
    override val transform: (Result<Any>) -> ACTION
) : Command<Result<Any>, ACTION>

/**
 * A pure reducer: it returns the next state with an optional command and effect, and does no work
 * beyond the optional analytics log.
 */
internal class AuthFinishingSuccessBusinessLogic(private val analyticsLogger: AnalyticsLogger?) : BusinessLogic {
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (action) {
        is Action.Finish -> if (state is State.Idle) {
            with(State.Progress, FinishCommand(action.processType, action.processId, ::transformFinish))
        } else just(state)
        is Action.FinishSuccess -> {
            // Logged only on success; with a null logger nothing is logged.
            analyticsLogger?.log("finishing.success")
            with(State.Finished, Effect.FinishWithResult(action.accessToken))
        }
        is Action.FinishFail -> with(State.Finished, Effect.ShowFailure(action.failure))
    }
}

/**
 * Success responses of all three process types give FinishSuccess with their token, and their
 * error responses give FinishFail with the converted error. Anything else falls to the last
 * branch, which uses a Result.Fail's own failure or, failing that, a TechnicalFailure.
 */
internal fun transformFinish(result: Result<Any>): Action = when (val response = result.value()) {
    is LoginFinishSuccessResponse -> Action.FinishSuccess(response.accessToken)
    is EnrollmentFinishSuccessResponse -> Action.FinishSuccess(response.accessToken)
    is MigrationFinishSuccessResponse -> Action.FinishSuccess(response.accessToken)
    is LoginFinishErrorResponse -> Action.FinishFail(response.error.toFailure())
    is EnrollmentFinishErrorResponse -> Action.FinishFail(response.error.toFailure())
    is MigrationFinishErrorResponse -> Action.FinishFail(response.error.toFailure())
    else -> Action.FinishFail((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

/**
 * Runs FinishCommand only. It calls transformFinish directly rather than the command's transform;
 * that is the same function, because the business logic builds the command with ::transformFinish.
 */
internal class AuthFinishingSuccessCommandProcessor(
    private val loginRepository: LoginRepository,
    private val enrollmentRepository: EnrollmentRepository,
    private val migrationRepository: MigrationRepository
) : CommandProcessor {
    /**
     * Other process types throw IllegalArgumentException and other command types throw
     * IllegalStateException, so a wrong command surfaces as an exception rather than as an action.
     */
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is FinishCommand<*> -> transformFinish(when (command.processType) {
            // The first lambda pulls the typed error out of the response for retryWhileProcessing
            // and gives null for any other response; each process type uses its own error class.
            ProcessType.LOGIN -> retryWhileProcessing({ (it as? LoginFinishErrorResponse)?.error }) {
                loginRepository.finish(command.processId)
            }
            ProcessType.ENROLLMENT -> retryWhileProcessing({ (it as? EnrollmentFinishErrorResponse)?.error }) {
                enrollmentRepository.finish(command.processId)
            }
            ProcessType.MIGRATION -> retryWhileProcessing({ (it as? MigrationFinishErrorResponse)?.error }) {
                migrationRepository.finish(command.processId)
            }
            else -> throw IllegalArgumentException("no finish for process ${command.processType}")
        })
        else -> error("can't execute command $command")
    }
}
