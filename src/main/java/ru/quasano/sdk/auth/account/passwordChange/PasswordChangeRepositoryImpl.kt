/*
 * Implements PasswordChangeRepository by forwarding each step to the PasswordChangeApi method of
 * the same name inside call, which receives serverTimeRepository and yields the declared Result
 * from the ApiResponse. The class keeps no mutable state, so calls for different processIds do not
 * affect one another here. A null accessToken or a null serverTimeRepository is passed on as is,
 * without a check.
 */
package ru.quasano.sdk.auth.account.passwordChange

import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartRequest
import ru.quasano.sdk.auth.net.call
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest

/** Calls PasswordChangeApi for the account of accessToken; the answers' server time goes to serverTimeRepository. */
internal class PasswordChangeRepositoryImpl(
    private val api: PasswordChangeApi,
    private val accessToken: String?,
    private val serverTimeRepository: ServerTimeRepository?
) : PasswordChangeRepository {

    /**
     * accessToken goes out only in the start request, together with the caller's tmxSessionId; no
     * later step sends it.
     */
    override suspend fun start(tmxSessionId: String) = call(serverTimeRepository) { api.start(PasswordChangeStartRequest(accessToken, tmxSessionId)) }

    override suspend fun confirmEmail(processId: String, request: PasswordChangeConfirmEmailRequest) =
        call(serverTimeRepository) { api.confirmEmail(processId, request) }

    /**
     * Passes the field-less singleton PasswordChangeConfirmEmailForgotRequest, so callers give
     * only the process id; confirmEmailResend below does the same.
     */
    override suspend fun confirmEmailForgot(processId: String) =
        call(serverTimeRepository) { api.confirmEmailForgot(processId, PasswordChangeConfirmEmailForgotRequest) }

    override suspend fun confirmEmailResend(processId: String) =
        call(serverTimeRepository) { api.confirmEmailResend(processId, PasswordChangeConfirmEmailResendRequest) }

    /**
     * Forwards the caller's new-password request unchanged; its answer types implement StepSuccess
     * and StepError.
     */
    override suspend fun setPassword(processId: String, request: PasswordChangeSetPasswordRequest) =
        call(serverTimeRepository) { api.setPassword(processId, request) }

    // password screens: the current password before a change
    override suspend fun enterPassword(processId: String, request: PasswordChangeEnterPasswordRequest) =
        call(serverTimeRepository) { api.enterPassword(processId, request) }
    // phone screens
    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest) = call(serverTimeRepository) { api.confirmPhone(processId, request) }

    /**
     * The API's phone resend and forgot take no request, so only processId is passed on.
     */
    override suspend fun confirmPhoneResend(processId: String) = call(serverTimeRepository) { api.confirmPhoneResend(processId) }

    override suspend fun confirmPhoneForgot(processId: String) = call(serverTimeRepository) { api.confirmPhoneForgot(processId) }
}
