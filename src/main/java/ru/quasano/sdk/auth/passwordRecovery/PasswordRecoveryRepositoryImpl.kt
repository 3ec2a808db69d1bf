package ru.quasano.sdk.auth.passwordRecovery

import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls PasswordRecoveryApi; a client (client == true) sends its client id when it starts a process. */
@Suppress("unused")
internal class PasswordRecoveryRepositoryImpl(
    private val api: PasswordRecoveryApi,
    private val clientIdContainer: ClientIdContainer,
    private val serverTimeRepository: ServerTimeRepository,
    private val client: Boolean
) : PasswordRecoveryRepository {

    override suspend fun setPhone(processId: String, request: SetPhoneRequest) =
        call(serverTimeRepository) { api.setPhone(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) =
        call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) =
        call(serverTimeRepository) { api.confirmPhoneResend(processId) }
}
