/*
 * Implements each change-e-mail step by forwarding it to the EmailChangeApi method of the same
 * name inside call, whose return gives the Result type the interface declares. The class keeps no
 * mutable state, so one instance can serve different processes, since each step names its process
 * by processId. A null accessToken or a null serverTimeRepository is passed on as is, without a
 * check.
 */
package ru.quasano.sdk.auth.account.emailChange

import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest

/** Calls EmailChangeApi for the account of accessToken; the answers' server time goes to serverTimeRepository. */
internal class EmailChangeRepositoryImpl(
    private val api: EmailChangeApi,
    private val accessToken: String?,
    private val serverTimeRepository: ServerTimeRepository?
) : EmailChangeRepository {

    /**
     * Builds the start request from the stored accessToken and the caller's tmxSessionId; no later
     * step sends the token again, they identify the process by processId alone.
     */
    override suspend fun start(tmxSessionId: String) = call(serverTimeRepository) { api.start(EmailChangeStartRequest(accessToken, tmxSessionId)) }

    override suspend fun setEmail(processId: String, request: EmailChangeSetEmailRequest) =
        call(serverTimeRepository) { api.setEmail(processId, request) }

    override suspend fun confirmEmail(processId: String, request: EmailChangeConfirmEmailRequest) =
        call(serverTimeRepository) { api.confirmEmail(processId, request) }

    /**
     * EmailChangeConfirmEmailForgotRequest is a singleton object with no fields, so the same
     * instance goes out every time; confirmEmailResend below does the same with its own object.
     */
    override suspend fun confirmEmailForgot(processId: String) =
        call(serverTimeRepository) { api.confirmEmailForgot(processId, EmailChangeConfirmEmailForgotRequest) }

    override suspend fun confirmEmailResend(processId: String) =
        call(serverTimeRepository) { api.confirmEmailResend(processId, EmailChangeConfirmEmailResendRequest) }

    // password screens: the current password before a change
    override suspend fun enterPassword(processId: String, request: EmailChangeEnterPasswordRequest) =
        call(serverTimeRepository) { api.enterPassword(processId, request) }
    // phone screens
    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) = call(serverTimeRepository) { api.confirmPhone(processId, request) }

    /**
     * The API's phone resend and forgot calls receive no request object at all, only the process
     * id.
     */
    override suspend fun confirmPhoneResend(processId: String) = call(serverTimeRepository) { api.confirmPhoneResend(processId) }

    override suspend fun confirmPhoneForgot(processId: String) = call(serverTimeRepository) { api.confirmPhoneForgot(processId) }
}
