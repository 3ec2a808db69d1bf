/*
 * Implements MigrationRepository by wrapping each MigrationApi call in call(serverTimeRepository),
 * which gives the Result each method returns. start and finish build their bodies here and include
 * the client id only when client is true, otherwise null. start also forwards uid, which defaults
 * to null through the interface. Every other method passes its process id and request through
 * unchanged, except confirmEmailResend, which always sends the fixed resend object.
 */
package ru.quasano.sdk.auth.migration

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.migration.method.MigrationStartRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailRawRequest
import ru.quasano.sdk.auth.migration.method.MigrationFinishRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailResendRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls MigrationApi; a client (client == true) sends its client id when it starts a process. */
internal class MigrationRepositoryImpl(
    private val api: MigrationApi,
    private val clientIdContainer: ClientIdContainer,
    private val serverTimeRepository: ServerTimeRepository,
    private val client: Boolean
) : MigrationRepository {

    /**
     * uid is forwarded as given; callers that omit it get the interface default, null.
     */
    override suspend fun start(tmxSessionId: String, uid: String?) = call(serverTimeRepository) {
        // The client id is read from the container on every call; for example, client == false
        // gives MigrationStartRequest(null, tmxSessionId, uid).
        api.start(MigrationStartRequest(clientIdContainer.clientId.takeIf { client }, tmxSessionId, uid))
    }

    override suspend fun setEmail(processId: String, request: MigrationSetEmailRawRequest) =
        call(serverTimeRepository) { api.setEmail(processId, request) }

    // acquire and finishing screens
    override suspend fun finish(processId: String) = call(serverTimeRepository) {
        // The same client id rule applies as in start, so a non-client finish sends
        // MigrationFinishRequest(null).
        api.finish(processId, MigrationFinishRequest(clientIdContainer.clientId.takeIf { client }))
    }
    // password screens and account selection
    override suspend fun setPassword(processId: String, request: MigrationSetPasswordRequest) =
        call(serverTimeRepository) { api.setPassword(processId, request) }
    // e-mail screens
    override suspend fun confirmEmail(processId: String, request: MigrationConfirmEmailRequest) =
        call(serverTimeRepository) { api.confirmEmail(processId, request) }

    /**
     * The resend body is a singleton object, so callers supply only the process id.
     */
    override suspend fun confirmEmailResend(processId: String) =
        call(serverTimeRepository) { api.confirmEmailResend(processId, MigrationConfirmEmailResendRequest) }

    /**
     * The phone steps go straight to the API with the caller's process id and request.
     */
    override suspend fun setPhone(processId: String, request: SetPhoneRequest) =
        call(serverTimeRepository) { api.setPhone(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) =
        call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) =
        call(serverTimeRepository) { api.confirmPhoneResend(processId) }
}
