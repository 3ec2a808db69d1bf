/*
 * Implements LoginRepository by wrapping each LoginApi call in call(serverTimeRepository), which
 * gives the Result each method returns. Most methods pass their arguments straight through. start
 * and finish build their request bodies here and include the client id only when client is true,
 * otherwise null. confirmEmailResend always sends the fixed LoginConfirmEmailResendRequest object,
 * so callers pass nothing but the process id.
 */
package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginAcquireRequest
import ru.quasano.sdk.auth.login.method.LoginFinishRequest
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordRequest
import ru.quasano.sdk.auth.login.method.LoginSelectAccountRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailResendRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls LoginApi; a client (client == true) sends its client id when it starts a process. */
internal class LoginRepositoryImpl(
    private val api: LoginApi,
    private val clientIdContainer: ClientIdContainer,
    private val serverTimeRepository: ServerTimeRepository,
    private val client: Boolean
) : LoginRepository {

    /**
     * clientId is read from the container on every call, not kept from construction.
     */
    override suspend fun start(tmxSessionId: String) = call(serverTimeRepository) {
        // takeIf yields null when client is false, so the request carries no client id;
        // tmxSessionId is sent in either case.
        api.start(LoginStartRequest(clientIdContainer.clientId.takeIf { client }, tmxSessionId))
    }

    override suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest) =
        call(serverTimeRepository) { api.enterIdentifier(processId, request) }

    // acquire and finishing screens
    override suspend fun acquire(processId: String, request: LoginAcquireRequest) =
        call(serverTimeRepository) { api.acquire(processId, request) }

    /**
     * The same client id rule applies as in start: for example, client == false gives
     * LoginFinishRequest(null).
     */
    override suspend fun finish(processId: String) = call(serverTimeRepository) {
        api.finish(processId, LoginFinishRequest(clientIdContainer.clientId.takeIf { client }))
    }
    // password screens and account selection
    override suspend fun enterPassword(processId: String, request: LoginEnterPasswordRequest) =
        call(serverTimeRepository) { api.enterPassword(processId, request) }
    /**
     * Account selection and phone confirmation pass their request bodies through unchanged.
     */
    override suspend fun selectAccount(processId: String, request: LoginSelectAccountRequest) =
        call(serverTimeRepository) { api.selectAccount(processId, request) }
    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) =
        call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) =
        call(serverTimeRepository) { api.confirmPhoneResend(processId) }
    // e-mail screens
    override suspend fun confirmEmail(processId: String, request: LoginConfirmEmailRequest) =
        call(serverTimeRepository) { api.confirmEmail(processId, request) }

    /**
     * The resend body is a singleton object with no fields supplied by the caller.
     */
    override suspend fun confirmEmailResend(processId: String) =
        call(serverTimeRepository) { api.confirmEmailResend(processId, LoginConfirmEmailResendRequest) }
}
