package ru.quasano.sdk.auth.account

import ru.quasano.sdk.auth.account.method.AccountProfileRequest
import ru.quasano.sdk.auth.net.call

/** Calls AccountApi. */
internal class AccountRepositoryImpl(private val api: AccountApi) : AccountRepository {
    override suspend fun profile(accessToken: String) = call(null) { api.profile(AccountProfileRequest(accessToken)) }
}
