package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartRequest
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's change-phone calls; the host app hands in an implementation. */
interface PhoneChangeApi {
    suspend fun start(request: PhoneChangeStartRequest): ApiResponse<PhoneChangeStartResponse>
}
