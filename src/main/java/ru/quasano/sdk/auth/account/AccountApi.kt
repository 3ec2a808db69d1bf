package ru.quasano.sdk.auth.account

import ru.quasano.sdk.auth.account.method.AccountProfileRequest
import ru.quasano.sdk.auth.account.method.AccountProfileResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's calls on a signed-in account; the host app hands in an implementation. */
interface AccountApi {
    suspend fun profile(request: AccountProfileRequest): ApiResponse<AccountProfileResponse>
}
