/*
 * Starts an e-mail, phone or password change for the signed-in account. The executor first gets a
 * profiling session id from TmxProfiler. It then calls the start method of the repository that
 * matches the command's process type and hands the raw response, typed as Any, to the command's
 * transform.
 */
package ru.quasano.sdk.auth.passport.commands

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartErrorResponse
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartErrorResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.tmx.TmxProfiler

/** Starts a change process of processType; the result holds that type's start response. */
internal class StartChangeCommand<ACTION : Any>(
    val processType: ProcessType,
    override val transform: (Result<Any>) -> ACTION
) : Command<Result<Any>, ACTION>

/**
 * Profiles the device, then starts the change with that profiling session; asks up to 5 times
 * while the server answers that it is still processing.
 */
internal class StartChangeCommandExecutor<ACTION : Any>(
    private val tmxProfiler: TmxProfiler,
    private val emailChangeRepository: EmailChangeRepository,
    private val phoneChangeRepository: PhoneChangeRepository,
    private val passwordChangeRepository: PasswordChangeRepository
) {
    suspend fun execute(command: StartChangeCommand<ACTION>): ACTION {
        // Profiling runs once, outside the retried block, so every repeated start sends the same
        // session id.
        val tmxSessionId = tmxProfiler.profile()
        // Each start has its own error response type; the lambda pulls the error out of whichever
        // one it gets and returns null for any other response.
        return command.transform(retryWhileProcessing<Any>({ response ->
            when (response) {
                is EmailChangeStartErrorResponse -> response.error
                is PhoneChangeStartErrorResponse -> response.error
                is PasswordChangeStartErrorResponse -> response.error
                else -> null
            }
        }) {
            // Only the three change types have a start; any other process type throws
            // IllegalArgumentException inside the retried block.
            when (command.processType) {
                ProcessType.CHANGE_EMAIL -> emailChangeRepository.start(tmxSessionId)
                ProcessType.CHANGE_PHONE -> phoneChangeRepository.start(tmxSessionId)
                ProcessType.CHANGE_PASSWORD -> passwordChangeRepository.start(tmxSessionId)
                else -> throw IllegalArgumentException("no change process ${command.processType}")
            }
        })
    }
}
