package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.SetPhoneRequest

/** Calls PhoneChangeApi for the account of accessToken. */
internal class PhoneChangeRepositoryImpl(private val api: PhoneChangeApi, private val accessToken: String?) : PhoneChangeRepository {

    override suspend fun start(tmxSessionId: String) = call(null) { api.start(PhoneChangeStartRequest(accessToken, tmxSessionId)) }

    // phone screens
    override suspend fun setPhone(processId: String, request: SetPhoneRequest) = call(null) { api.setPhone(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) = call(null) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) = call(null) { api.confirmPhoneResend(processId) }

    override suspend fun confirmPhoneForgot(processId: String) = call(null) { api.confirmPhoneForgot(processId) }
}
