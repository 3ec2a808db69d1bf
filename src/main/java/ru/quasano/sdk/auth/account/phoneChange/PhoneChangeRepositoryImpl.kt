package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartRequest
import ru.quasano.sdk.auth.net.call

/** Calls PhoneChangeApi for the account of accessToken. */
internal class PhoneChangeRepositoryImpl(private val api: PhoneChangeApi, private val accessToken: String?) : PhoneChangeRepository {

    override suspend fun start(tmxSessionId: String) = call(null) { api.start(PhoneChangeStartRequest(accessToken, tmxSessionId)) }
}
