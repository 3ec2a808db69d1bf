package ru.quasano.sdk.auth.passport.commands

import kotlinx.coroutines.delay
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.account.method.AccountProfileErrorResponse
import ru.quasano.sdk.auth.account.method.AccountProfileResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.ErrorProcessingRequest

/** Reads the profile of the account of accessToken. */
internal class LoadProfileCommand<ACTION : Any>(
    val accessToken: String,
    override val transform: (Result<AccountProfileResponse>) -> ACTION
) : Command<Result<AccountProfileResponse>, ACTION>

/** Asks up to 5 times while the server answers that it is still processing, like the step executors. */
internal class LoadProfileCommandExecutor<ACTION : Any>(private val accountRepository: AccountRepository) {
    suspend fun execute(command: LoadProfileCommand<ACTION>): ACTION {
        var attempt = 1
        while (true) {
            val result = accountRepository.profile(command.accessToken)
            val error = (result.value() as? AccountProfileErrorResponse)?.error
            if (error !is ErrorProcessingRequest || attempt++ >= 5) {
                return command.transform(result)
            }
            delay(error.retryAfter?.toLong() ?: 0L)
        }
    }
}
