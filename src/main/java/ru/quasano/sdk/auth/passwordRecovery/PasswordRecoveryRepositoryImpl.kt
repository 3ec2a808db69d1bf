/*
 * Adapts PasswordRecoveryApi to PasswordRecoveryRepository. Each API call runs inside the call
 * helper together with serverTimeRepository, and that helper yields the Result. Every override is
 * a one-line pass-through except two: start builds its request from the client flag and
 * clientIdContainer, and confirmEmailResend supplies the fixed resend body. The class keeps no
 * state between calls; callers pass the processId each time.
 */
package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailResendRequest
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls PasswordRecoveryApi; a client (client == true) sends its client id when it starts a process. */
internal class PasswordRecoveryRepositoryImpl(
    private val api: PasswordRecoveryApi,
    private val clientIdContainer: ClientIdContainer,
    private val serverTimeRepository: ServerTimeRepository,
    private val client: Boolean
) : PasswordRecoveryRepository {

    override suspend fun start() = call(serverTimeRepository) {
        // takeIf { client } sends the stored id only when client is true. With client = false the
        // request is PasswordRecoveryStartRequest(null), whatever the container holds. The
        // container is read at each start, not at construction.
        api.start(PasswordRecoveryStartRequest(clientIdContainer.clientId.takeIf { client }))
    }

    override suspend fun selectAccount(processId: String, request: PasswordRecoverySelectAccountRequest) =
        call(serverTimeRepository) { api.selectAccount(processId, request) }

    override suspend fun setPassword(processId: String, request: PasswordRecoverySetPasswordRequest) =
        call(serverTimeRepository) { api.setPassword(processId, request) }

    // phone screens

    override suspend fun setPhone(processId: String, request: SetPhoneRequest) =
        call(serverTimeRepository) { api.setPhone(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) =
        call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) =
        call(serverTimeRepository) { api.confirmPhoneResend(processId) }

    // e-mail screens

    override suspend fun confirmEmail(processId: String, request: PasswordRecoveryConfirmEmailRequest) =
        call(serverTimeRepository) { api.confirmEmail(processId, request) }

    /**
     * Adds the field-less resend object here, so repository callers pass only processId.
     */
    override suspend fun confirmEmailResend(processId: String) =
        call(serverTimeRepository) { api.confirmEmailResend(processId, PasswordRecoveryConfirmEmailResendRequest) }
}
