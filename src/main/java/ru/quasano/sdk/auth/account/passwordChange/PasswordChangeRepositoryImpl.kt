package ru.quasano.sdk.auth.account.passwordChange

import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartRequest
import ru.quasano.sdk.auth.net.call

/** Calls PasswordChangeApi for the account of accessToken. */
internal class PasswordChangeRepositoryImpl(private val api: PasswordChangeApi, private val accessToken: String?) : PasswordChangeRepository {

    override suspend fun start(tmxSessionId: String) = call(null) { api.start(PasswordChangeStartRequest(accessToken, tmxSessionId)) }

    override suspend fun confirmEmail(processId: String, request: PasswordChangeConfirmEmailRequest) =
        call(null) { api.confirmEmail(processId, request) }

    override suspend fun confirmEmailForgot(processId: String) =
        call(null) { api.confirmEmailForgot(processId, PasswordChangeConfirmEmailForgotRequest) }

    override suspend fun confirmEmailResend(processId: String) =
        call(null) { api.confirmEmailResend(processId, PasswordChangeConfirmEmailResendRequest) }

    override suspend fun setPassword(processId: String, request: PasswordChangeSetPasswordRequest) =
        call(null) { api.setPassword(processId, request) }
}
