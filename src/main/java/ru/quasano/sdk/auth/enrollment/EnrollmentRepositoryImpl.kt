/*
 * Implements each repository step by passing the matching EnrollmentApi call to call, along with
 * serverTimeRepository; call produces the Result. Most methods forward their arguments unchanged.
 * Start, finish and confirmEmailResend build the request here. The client flag decides whether the
 * stored client id goes into start and finish.
 */
package ru.quasano.sdk.auth.enrollment

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResendRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/** Calls EnrollmentApi; a client (client == true) sends its client id when it starts a process. */
internal class EnrollmentRepositoryImpl(
    private val api: EnrollmentApi,
    private val clientIdContainer: ClientIdContainer,
    private val serverTimeRepository: ServerTimeRepository,
    private val client: Boolean
) : EnrollmentRepository {

    override suspend fun start(tmxSessionId: String) = call(serverTimeRepository) {
        // takeIf gives the client id only when client is true. With client false, the request
        // carries null whatever the container holds.
        api.start(EnrollmentStartRequest(clientIdContainer.clientId.takeIf { client }, tmxSessionId))
    }

    override suspend fun setEmail(processId: String, request: EnrollmentSetEmailRequest) =
        call(serverTimeRepository) { api.setEmail(processId, request) }

    // acquire and finishing screens
    override suspend fun acquire(processId: String, request: EnrollmentAcquireRequest) =
        call(serverTimeRepository) { api.acquire(processId, request) }

    override suspend fun finish(processId: String) = call(serverTimeRepository) {
        // Same takeIf rule as start; the id is read from the container again when finish is
        // called.
        api.finish(processId, EnrollmentFinishRequest(clientIdContainer.clientId.takeIf { client }))
    }
    // password screens and account selection
    override suspend fun selectAccount(processId: String, request: EnrollmentSelectAccountRequest) =
        call(serverTimeRepository) { api.selectAccount(processId, request) }
    override suspend fun setPassword(processId: String, request: EnrollmentSetPasswordRequest) =
        call(serverTimeRepository) { api.setPassword(processId, request) }
    // e-mail screens
    override suspend fun confirmEmail(processId: String, request: EnrollmentConfirmEmailRequest) =
        call(serverTimeRepository) { api.confirmEmail(processId, request) }

    override suspend fun confirmEmailResend(processId: String) =
        call(serverTimeRepository) { api.confirmEmailResend(processId, EnrollmentConfirmEmailResendRequest) }

    override suspend fun setPhone(processId: String, request: SetPhoneRequest) =
        call(serverTimeRepository) { api.setPhone(processId, request) }

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) =
        call(serverTimeRepository) { api.confirmPhone(processId, request) }

    override suspend fun confirmPhoneResend(processId: String) =
        call(serverTimeRepository) { api.confirmPhoneResend(processId) }
}
