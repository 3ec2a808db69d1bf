package ru.quasano.sdk.auth.stub

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailSuccessResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeStartSuccessResponse
import ru.quasano.sdk.auth.account.method.AccountProfile
import ru.quasano.sdk.auth.account.method.AccountProfileErrorResponse
import ru.quasano.sdk.auth.account.method.AccountProfileRequest
import ru.quasano.sdk.auth.account.method.AccountProfileResponse
import ru.quasano.sdk.auth.account.method.AccountProfileSuccessResponse
import ru.quasano.sdk.auth.account.method.AccountSetNicknameErrorResponse
import ru.quasano.sdk.auth.account.method.AccountSetNicknameRequest
import ru.quasano.sdk.auth.account.method.AccountSetNicknameResponse
import ru.quasano.sdk.auth.account.method.AccountSetNicknameSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeStartSuccessResponse
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartErrorResponse
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartRequest
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartResponse
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartSuccessResponse
import ru.quasano.sdk.auth.di.account.AccountEntryApi
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.ErrorIllegalParameters
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.model.ErrorUnauthorized
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.net.ApiResponse
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryApi
import ru.quasano.sdk.auth.enrollment.EnrollmentApi
import ru.quasano.sdk.auth.login.LoginApi
import java.util.UUID
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordErrorResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordSuccessResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordErrorResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordResponse
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordSuccessResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartRequest

/**
 * STAND-IN for the account part of the auth SDK's sign-in API (a sign-in service, not rebuilt
 * here): the account entry's calls over the accounts, processes and codes of [signIn]. It issues
 * access tokens ([issueToken]), answers the profile of a token's account, and runs the change
 * processes step by step: e-mail (set e-mail, confirm its code, or the phone's when it is out of reach), phone (set phone) and password
 * (confirm the current e-mail's code, or the phone's when the e-mail is out of reach, then set it).
 * A finished change is written to the account.
 */
class AccountApiStandIn(val signIn: AuthApiStandIn = AuthApiStandIn()) : AccountEntryApi,
    PasswordRecoveryApi by signIn, LoginApi by signIn, EnrollmentApi by signIn {

    /** The accounts' ids by access token; the tokens that a finished sign-in issues are among them. */
    val tokens = signIn.tokens

    fun issueToken(accountId: String): String = UUID.randomUUID().toString().also { tokens[it] = accountId }

    override suspend fun profile(request: AccountProfileRequest): ApiResponse<AccountProfileResponse> =
        signIn.answer("account.profile", ::AccountProfileErrorResponse) {
            val account = account(request.accessToken)
            AccountProfileSuccessResponse(AccountProfile(account.login, account.phone, account.email))
        }

    // nickname screen
    override suspend fun setNickname(request: AccountSetNicknameRequest): ApiResponse<AccountSetNicknameResponse> =
        signIn.answer("account.setNickname", ::AccountSetNicknameErrorResponse) {
            val account = account(request.accessToken)
            if (request.nickname.isBlank()) throw AuthApiStandIn.Refusal(ErrorIllegalParameters())
            signIn.nicknames[account.id] = request.nickname.trim()
            AccountSetNicknameSuccessResponse()
        }

    override suspend fun start(request: EmailChangeStartRequest): ApiResponse<EmailChangeStartResponse> =
        signIn.answer("emailChange.start", ::EmailChangeStartErrorResponse) {
            EmailChangeStartSuccessResponse(startChange(ProcessType.CHANGE_EMAIL, request.accessToken, request.tmxSessionId) { Step.SetEmail })
        }

    override suspend fun start(request: PhoneChangeStartRequest): ApiResponse<PhoneChangeStartResponse> =
        signIn.answer("phoneChange.start", ::PhoneChangeStartErrorResponse) {
            PhoneChangeStartSuccessResponse(startChange(ProcessType.CHANGE_PHONE, request.accessToken, request.tmxSessionId) { Step.SetPhone })
        }

    override suspend fun start(request: PasswordChangeStartRequest): ApiResponse<PasswordChangeStartResponse> =
        signIn.answer("passwordChange.start", ::PasswordChangeStartErrorResponse) {
            PasswordChangeStartSuccessResponse(startChange(ProcessType.CHANGE_PASSWORD, request.accessToken, request.tmxSessionId) {
                Step.ConfirmEmail(signIn.mask(accountOf(it).email), signIn.sendCode(it))
            })
        }

    override suspend fun setEmail(processId: String, request: EmailChangeSetEmailRequest): ApiResponse<EmailChangeSetEmailResponse> =
        signIn.answer("emailChange.setEmail", ::EmailChangeSetEmailErrorResponse) {
            EmailChangeSetEmailSuccessResponse(signIn.toProcess(signIn.setEmail(signIn.process(processId, ProcessType.CHANGE_EMAIL, Step.SetEmail), request.email)))
        }

    override suspend fun confirmEmail(processId: String, request: EmailChangeConfirmEmailRequest): ApiResponse<EmailChangeConfirmEmailResponse> =
        signIn.answer("emailChange.confirmEmail", ::EmailChangeConfirmEmailErrorResponse) {
            val process = codeStep(processId, ProcessType.CHANGE_EMAIL, request.code)
            accountOf(process).email = (process.step as Step.ConfirmEmail).email
            process.step = Step.ChangeDone
            EmailChangeConfirmEmailSuccessResponse(signIn.toProcess(process))
        }

    /** The new e-mail is out of reach: the account's phone is confirmed, then another e-mail is set. */
    override suspend fun confirmEmailForgot(processId: String, request: EmailChangeConfirmEmailForgotRequest): ApiResponse<EmailChangeConfirmEmailForgotResponse> =
        signIn.answer("emailChange.confirmEmailForgot", ::EmailChangeConfirmEmailForgotErrorResponse) {
            val process = codeStep(processId, ProcessType.CHANGE_EMAIL, null)
            process.step = Step.ConfirmPhone(signIn.mask(accountOf(process).phone), signIn.sendCode(process))
            EmailChangeConfirmEmailForgotSuccessResponse(signIn.toProcess(process))
        }

    override suspend fun confirmEmailResend(processId: String, request: EmailChangeConfirmEmailResendRequest): ApiResponse<EmailChangeConfirmEmailResendResponse> =
        signIn.answer("emailChange.confirmEmailResend", ::EmailChangeConfirmEmailResendErrorResponse) {
            EmailChangeConfirmEmailResendSuccessResponse(signIn.toProcess(resend(processId, ProcessType.CHANGE_EMAIL)))
        }

    override suspend fun confirmEmail(processId: String, request: PasswordChangeConfirmEmailRequest): ApiResponse<PasswordChangeConfirmEmailResponse> =
        signIn.answer("passwordChange.confirmEmail", ::PasswordChangeConfirmEmailErrorResponse) {
            val process = codeStep(processId, ProcessType.CHANGE_PASSWORD, request.code)
            process.step = Step.SetPassword
            PasswordChangeConfirmEmailSuccessResponse(signIn.toProcess(process))
        }

    /** The e-mail is out of reach: the account's phone is confirmed instead. */
    override suspend fun confirmEmailForgot(processId: String, request: PasswordChangeConfirmEmailForgotRequest): ApiResponse<PasswordChangeConfirmEmailForgotResponse> =
        signIn.answer("passwordChange.confirmEmailForgot", ::PasswordChangeConfirmEmailForgotErrorResponse) {
            val process = codeStep(processId, ProcessType.CHANGE_PASSWORD, null)
            process.step = Step.ConfirmPhone(signIn.mask(accountOf(process).phone), signIn.sendCode(process))
            PasswordChangeConfirmEmailForgotSuccessResponse(signIn.toProcess(process))
        }

    override suspend fun confirmEmailResend(processId: String, request: PasswordChangeConfirmEmailResendRequest): ApiResponse<PasswordChangeConfirmEmailResendResponse> =
        signIn.answer("passwordChange.confirmEmailResend", ::PasswordChangeConfirmEmailResendErrorResponse) {
            PasswordChangeConfirmEmailResendSuccessResponse(signIn.toProcess(resend(processId, ProcessType.CHANGE_PASSWORD)))
        }

    override suspend fun setPassword(processId: String, request: PasswordChangeSetPasswordRequest): ApiResponse<PasswordChangeSetPasswordResponse> =
        signIn.answer("passwordChange.setPassword", ::PasswordChangeSetPasswordErrorResponse) {
            val process = signIn.process(processId, ProcessType.CHANGE_PASSWORD, Step.SetPassword)
            if (request.password.length < MIN_PASSWORD_LENGTH) throw AuthApiStandIn.Refusal(ErrorIllegalParameters())
            accountOf(process).password = request.password
            process.step = Step.ChangeDone
            PasswordChangeSetPasswordSuccessResponse(signIn.toProcess(process))
        }

    // password screens
    /**
     * When set, a change of e-mail or password for an account with a password first asks for that
     * password; the right one leads to the new e-mail or password.
     */
    var askCurrentPassword = false

    override suspend fun enterPassword(processId: String, request: EmailChangeEnterPasswordRequest): ApiResponse<EmailChangeEnterPasswordResponse> =
        signIn.answer("emailChange.enterPassword", ::EmailChangeEnterPasswordErrorResponse) {
            EmailChangeEnterPasswordSuccessResponse(currentPassword(processId, ProcessType.CHANGE_EMAIL, request.password, Step.SetEmail))
        }

    override suspend fun enterPassword(processId: String, request: PasswordChangeEnterPasswordRequest): ApiResponse<PasswordChangeEnterPasswordResponse> =
        signIn.answer("passwordChange.enterPassword", ::PasswordChangeEnterPasswordErrorResponse) {
            PasswordChangeEnterPasswordSuccessResponse(currentPassword(processId, ProcessType.CHANGE_PASSWORD, request.password, Step.SetPassword))
        }

    private fun currentPassword(processId: String, type: ProcessType, password: String, next: Step): ru.quasano.sdk.auth.model.Process {
        val process = signIn.process(processId, type, Step.EnterPassword)
        if (accountOf(process).password != password) throw AuthApiStandIn.Refusal(ErrorIllegalParameters())
        process.step = next
        return signIn.toProcess(process)
    }

    /** A recovery started in the account entry runs like one started at sign-in. */
    override suspend fun start(request: PasswordRecoveryStartRequest) = signIn.start(request)

    override suspend fun selectAccount(processId: String, request: PasswordRecoverySelectAccountRequest) = signIn.selectAccount(processId, request)

    override suspend fun setPassword(processId: String, request: PasswordRecoverySetPasswordRequest) = signIn.setPassword(processId, request)
    // phone screens: the phone steps of the changes (and of a recovery), as the sign-in stand-in runs them
    override suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse> =
        signIn.setPhone(processId, request)

    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse> =
        signIn.confirmPhone(processId, request)

    override suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse> = signIn.confirmPhoneResend(processId)

    override suspend fun confirmPhoneForgot(processId: String): ApiResponse<PhoneStepResponse> = signIn.confirmPhoneForgot(processId)

    private fun account(accessToken: String?): AuthApiStandIn.Account =
        signIn.accounts.firstOrNull { it.id == tokens[accessToken] } ?: throw AuthApiStandIn.Refusal(ErrorUnauthorized())

    private fun accountOf(process: AuthApiStandIn.StoredProcess) = signIn.accounts.first { it.id == process.accountId }

    private fun startChange(type: ProcessType, accessToken: String?, tmxSessionId: String,
                            firstStep: (AuthApiStandIn.StoredProcess) -> Step): ru.quasano.sdk.auth.model.Process {
        val account = account(accessToken)
        if (tmxSessionId.isBlank()) throw AuthApiStandIn.Refusal(ErrorIllegalParameters())
        val process = AuthApiStandIn.StoredProcess(UUID.randomUUID().toString(), type, null, tmxSessionId,
            signIn.now().plus(signIn.processLifetime), Step.SetEmail, account.id)
        process.step = if (askCurrentPassword && account.password != null) Step.EnterPassword else firstStep(process)
        signIn.processes[process.id] = process
        return signIn.toProcess(process)
    }

    /** The live process at an e-mail code step; with a code, that code must be the one sent. */
    private fun codeStep(processId: String, type: ProcessType, code: String?): AuthApiStandIn.StoredProcess {
        val process = signIn.process(processId, type, null)
        if (process.step !is Step.ConfirmEmail || (code != null && code != signIn.sentCodes[process.id])) {
            throw AuthApiStandIn.Refusal(ErrorIllegalParameters())
        }
        return process
    }

    private fun resend(processId: String, type: ProcessType) = codeStep(processId, type, null).apply {
        step = (step as Step.ConfirmEmail).copy(secretLength = signIn.sendCode(this))
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
