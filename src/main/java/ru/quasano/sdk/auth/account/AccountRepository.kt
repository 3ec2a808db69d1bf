package ru.quasano.sdk.auth.account

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.method.AccountProfileResponse

/** The signed-in account, reached with its access token; a call that gets no answer gives Result.Fail. */
interface AccountRepository {
    suspend fun profile(accessToken: String): Result<AccountProfileResponse>
}
