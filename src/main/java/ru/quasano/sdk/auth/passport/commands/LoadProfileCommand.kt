package ru.quasano.sdk.auth.passport.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.account.method.AccountProfileErrorResponse
import ru.quasano.sdk.auth.account.method.AccountProfileResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing

/** Reads the profile of the account of accessToken. */
internal class LoadProfileCommand<ACTION : Any>(
    val accessToken: String,
    override val transform: (Result<AccountProfileResponse>) -> ACTION
) : Command<Result<AccountProfileResponse>, ACTION>

/** Asks up to 5 times while the server answers that it is still processing, like the step executors. */
internal class LoadProfileCommandExecutor<ACTION : Any>(private val accountRepository: AccountRepository) {
    suspend fun execute(command: LoadProfileCommand<ACTION>): ACTION = command.transform(
        retryWhileProcessing({ (it as? AccountProfileErrorResponse)?.error }) { accountRepository.profile(command.accessToken) })
}
