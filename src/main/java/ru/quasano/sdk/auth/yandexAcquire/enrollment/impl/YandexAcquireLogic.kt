/*
 * Shared state machine for both acquire screens. Init stores the processId in Content. Confirm
 * turns Content into Progress and issues AcquireCommand. YandexAcquireCommandProcessor runs that
 * command by profiling the device for a session id and calling the acquire lambda its module
 * supplies, which is the login or the enrollment call. transformAcquire maps the result to
 * AcquireSuccess or AcquireFail, and both return to Content with an effect.
 * yandexAcquireViewModelFactory puts these pieces into one RuntimeViewModelFactory.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment.impl

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireErrorResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireSuccessResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollment.Action
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollment.BusinessLogic
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollment.CommandProcessor
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollment.Effect
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollment.State

/** Goes on in the process processId through the external account. */
internal class AcquireCommand<ACTION : Any>(
    val processId: String,
    override val transform: (Result<Any>) -> ACTION
) : Command<Result<Any>, ACTION>

/**
 * Holds no fields; all it keeps between actions is in State.
 */
internal class YandexAcquireBusinessLogic : BusinessLogic {
    /**
     * Confirm does nothing in Content before Init has set a processId, and nothing during
     * Progress, so a second tap cannot start a second call. Both results return to Content with
     * the same processId, so the user can confirm again after a failure.
     */
    override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?> = when (action) {
        is Action.Init -> if (state is State.Content) just(State.Content(action.processId)) else just(state)
        is Action.Confirm -> when (state) {
            is State.Content -> state.processId?.let { with(State.Progress(it), AcquireCommand(it, ::transformAcquire)) }
                ?: just(state)
            is State.Progress -> just(state)
        }
        is Action.OpenContacts -> with(state, Effect.OpenContacts)
        is Action.OpenFaq -> with(state, Effect.OpenFaq)
        is Action.AcquireSuccess -> with(State.Content(state.processId), Effect.ShowNextStep(action.process))
        is Action.AcquireFail -> with(State.Content(state.processId), Effect.ShowFailure(action.failure))
    }
}

/**
 * Takes both login and enrollment responses because the result is untyped. A Result.Fail with
 * failure X gives AcquireFail(X), and any unknown value gives AcquireFail(TechnicalFailure()).
 */
internal fun transformAcquire(result: Result<Any>): Action = when (val response = result.value()) {
    is LoginAcquireSuccessResponse -> Action.AcquireSuccess(response.process)
    is EnrollmentAcquireSuccessResponse -> Action.AcquireSuccess(response.process)
    is LoginAcquireErrorResponse -> Action.AcquireFail(response.error.toFailure())
    is EnrollmentAcquireErrorResponse -> Action.AcquireFail(response.error.toFailure())
    else -> Action.AcquireFail((result as? Result.Fail)?.failure ?: TechnicalFailure())
}

/** Runs the acquire call of the screen's process type, with a new device profiling session. */
internal class YandexAcquireCommandProcessor(
    private val tmxProfiler: TmxProfiler,
    private val acquire: suspend (processId: String, tmxSessionId: String) -> Result<Any>
) : CommandProcessor {
    /**
     * Profiling runs on every command, so each Confirm sends a new session id. Any command other
     * than AcquireCommand throws IllegalStateException.
     */
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is AcquireCommand<*> -> transformAcquire(acquire(command.processId, tmxProfiler.profile()))
        else -> error("can't execute command $command")
    }
}

/** The view model factory of an acquire screen (desc) over its process type's acquire call. */
internal fun yandexAcquireViewModelFactory(
    desc: String,
    tmxProfiler: TmxProfiler,
    acquire: suspend (processId: String, tmxSessionId: String) -> Result<Any>
) = RuntimeViewModelFactory(desc, just(State.Content()), YandexAcquireBusinessLogic(),
    YandexAcquireCommandProcessor(tmxProfiler, acquire)::invoke)
