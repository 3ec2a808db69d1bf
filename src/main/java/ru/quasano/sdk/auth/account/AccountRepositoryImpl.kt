/*
 * Implements AccountRepository by wrapping each AccountApi call in call, passing
 * serverTimeRepository along. The access token, and the nickname where there is one, are packed
 * into the request object that the API method takes.
 */
package ru.quasano.sdk.auth.account

import ru.quasano.sdk.auth.account.method.AccountProfileRequest
import ru.quasano.sdk.auth.account.method.AccountSetNicknameRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls AccountApi; the answers' server time goes to serverTimeRepository. */
internal class AccountRepositoryImpl(
    private val api: AccountApi,
    private val serverTimeRepository: ServerTimeRepository?
) : AccountRepository {
    /**
     * serverTimeRepository may be null, and it is passed to call unchanged.
     */
    override suspend fun profile(accessToken: String) = call(serverTimeRepository) { api.profile(AccountProfileRequest(accessToken)) }

    // nickname screen
    override suspend fun setNickname(accessToken: String, nickname: String) =
        call(serverTimeRepository) { api.setNickname(AccountSetNicknameRequest(accessToken, nickname)) }
}
