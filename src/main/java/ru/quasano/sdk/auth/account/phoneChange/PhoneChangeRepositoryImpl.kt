/*
 * Implements the change-phone steps by forwarding each one to the same-named PhoneChangeApi method
 * inside call, which gets serverTimeRepository and produces the Result the interface declares.
 * Apart from start, every method passes the caller's processId and request through unchanged.
 */
package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.SetPhoneRequest

/** Calls PhoneChangeApi for the account of accessToken; the answers' server time goes to serverTimeRepository. */
internal class PhoneChangeRepositoryImpl(
    private val api: PhoneChangeApi,
    private val accessToken: String?,
    private val serverTimeRepository: ServerTimeRepository?
) : PhoneChangeRepository {

    /**
     * The stored accessToken is used here and nowhere else; a null token is placed in the request
     * without a check.
     */
    override suspend fun start(tmxSessionId: String) = call(serverTimeRepository) { api.start(PhoneChangeStartRequest(accessToken, tmxSessionId)) }

    // phone screens
    override suspend fun setPhone(processId: String, request: SetPhoneRequest) = call(serverTimeRepository) { api.setPhone(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) = call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) = call(serverTimeRepository) { api.confirmPhoneResend(processId) }

    override suspend fun confirmPhoneForgot(processId: String) = call(serverTimeRepository) { api.confirmPhoneForgot(processId) }
}
