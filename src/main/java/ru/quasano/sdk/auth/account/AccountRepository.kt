package ru.quasano.sdk.auth.account

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.method.AccountProfileResponse
import ru.quasano.sdk.auth.account.method.AccountSetNicknameResponse

/** The signed-in account, reached with its access token; a call that gets no answer gives Result.Fail. */
interface AccountRepository {
    suspend fun profile(accessToken: String): Result<AccountProfileResponse>
    // nickname screen
    suspend fun setNickname(accessToken: String, nickname: String): Result<AccountSetNicknameResponse>
}
