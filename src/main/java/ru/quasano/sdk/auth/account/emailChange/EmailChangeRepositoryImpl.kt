package ru.quasano.sdk.auth.account.emailChange

import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartRequest
import ru.quasano.sdk.auth.net.call

/** Calls EmailChangeApi for the account of accessToken. */
internal class EmailChangeRepositoryImpl(private val api: EmailChangeApi, private val accessToken: String?) : EmailChangeRepository {

    override suspend fun start(tmxSessionId: String) = call(null) { api.start(EmailChangeStartRequest(accessToken, tmxSessionId)) }

    override suspend fun setEmail(processId: String, request: EmailChangeSetEmailRequest) =
        call(null) { api.setEmail(processId, request) }

    override suspend fun confirmEmail(processId: String, request: EmailChangeConfirmEmailRequest) =
        call(null) { api.confirmEmail(processId, request) }

    override suspend fun confirmEmailForgot(processId: String) =
        call(null) { api.confirmEmailForgot(processId, EmailChangeConfirmEmailForgotRequest) }

    override suspend fun confirmEmailResend(processId: String) =
        call(null) { api.confirmEmailResend(processId, EmailChangeConfirmEmailResendRequest) }
}
