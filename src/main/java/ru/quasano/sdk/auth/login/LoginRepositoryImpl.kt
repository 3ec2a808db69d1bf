package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls LoginApi; a client (client == true) sends its client id when it starts a process. */
internal class LoginRepositoryImpl(
    private val api: LoginApi,
    private val clientIdContainer: ClientIdContainer,
    private val serverTimeRepository: ServerTimeRepository,
    private val client: Boolean
) : LoginRepository {

    override suspend fun start(tmxSessionId: String) = call(serverTimeRepository) {
        api.start(LoginStartRequest(clientIdContainer.clientId.takeIf { client }, tmxSessionId))
    }

    override suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest) =
        call(serverTimeRepository) { api.enterIdentifier(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) =
        call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) =
        call(serverTimeRepository) { api.confirmPhoneResend(processId) }
}
