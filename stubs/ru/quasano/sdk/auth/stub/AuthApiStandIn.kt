package ru.quasano.sdk.auth.stub

import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResendRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailResendRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailSuccessResponse
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.di.auth.AuthApi
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailSuccessResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentStartSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierErrorResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginStartErrorResponse
import ru.quasano.sdk.auth.login.method.LoginStartRequest
import ru.quasano.sdk.auth.login.method.LoginStartResponse
import ru.quasano.sdk.auth.login.method.LoginStartSuccessResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailRawRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailSuccessResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartRequest
import ru.quasano.sdk.auth.migration.method.MigrationStartResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartSuccessResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireSuccessResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentFinishSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireErrorResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireRequest
import ru.quasano.sdk.auth.login.method.LoginAcquireResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginFinishErrorResponse
import ru.quasano.sdk.auth.login.method.LoginFinishRequest
import ru.quasano.sdk.auth.login.method.LoginFinishResponse
import ru.quasano.sdk.auth.login.method.LoginFinishSuccessResponse
import ru.quasano.sdk.auth.migration.method.MigrationFinishErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationFinishRequest
import ru.quasano.sdk.auth.migration.method.MigrationFinishResponse
import ru.quasano.sdk.auth.migration.method.MigrationFinishSuccessResponse
import ru.quasano.sdk.auth.account.method.AccountProfileRequest
import ru.quasano.sdk.auth.account.method.AccountSetNicknameRequest
import ru.quasano.sdk.auth.model.ApiError
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepErrorResponse
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.PhoneStepSuccessResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.model.ErrorAccountNotFound
import ru.quasano.sdk.auth.model.ErrorIllegalParameters
import ru.quasano.sdk.auth.model.ErrorProcessExpired
import ru.quasano.sdk.auth.model.ErrorProcessingRequest
import ru.quasano.sdk.auth.model.Process
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.net.ApiResponse
import java.util.UUID
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSelectAccountSuccessResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordRequest
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetPasswordSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordErrorResponse
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordRequest
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordResponse
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginSelectAccountErrorResponse
import ru.quasano.sdk.auth.login.method.LoginSelectAccountRequest
import ru.quasano.sdk.auth.login.method.LoginSelectAccountResponse
import ru.quasano.sdk.auth.login.method.LoginSelectAccountSuccessResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordErrorResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordSuccessResponse
import ru.quasano.sdk.auth.model.AccountItem
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountErrorResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySelectAccountSuccessResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordErrorResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordSuccessResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartErrorResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartSuccessResponse
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailErrorResponse
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailResendRequest
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailResponse
import ru.quasano.sdk.auth.login.method.LoginConfirmEmailSuccessResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailErrorResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailResendRequest
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailResponse
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryConfirmEmailSuccessResponse
import kotlin.random.Random

/**
 * STAND-IN for the auth SDK's sign-in API (a sign-in service, not rebuilt here): a plain in-memory
 * replacement behind the SDK's own Api interfaces, so that each flow runs step by step. It holds
 * processes (id, type, expiry, next step), a few accounts and the codes it sent; each answer
 * depends on what was sent. With [processingAnswers] > 0 it first answers that many calls with
 * "still processing" (retry after [retryAfter] ms). [clockShift] moves its clock, to let processes
 * expire. A later step's call is added here as one more override that checks the process and moves
 * its step on. AccountApiStandIn answers the account entry's calls over the same accounts.
 */
class AuthApiStandIn : AuthApi {

    class Account(val id: String, val login: String, var phone: String, var email: String, var password: String?)

    class StoredProcess(val id: String, val type: ProcessType, val clientId: String?, val tmxSessionId: String,
                        var expireAt: OffsetDateTime, var step: Step, var accountId: String? = null)

    val accounts = mutableListOf(
        Account("1", "ivanov", "+79990000001", "ivanov@example.com", "secret1"),
        Account("2", "petrova", "+79990000002", "petrova@example.com", null),
        Account("3", "ivanova", "+79990000001", "ivanova@example.com", "secret3"),
        // neither password nor phone: a login is confirmed with a code sent to the e-mail
        Account("5", "sokolova", "", "sokolova@example.com", null)
    )
    val processes = mutableMapOf<String, StoredProcess>()

    /** The last code sent in each process, by process id. */
    val sentCodes = mutableMapOf<String, String>()

    var processingAnswers = 0
    var retryAfter: Int? = 100
    var clockShift: Duration = Duration.ZERO
    var processLifetime: Duration = Duration.ofMinutes(10)

    /** Each call by name, in order, "still processing" answers included. */
    val calls = mutableListOf<String>()

    fun now(): OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC).plus(clockShift)

    override suspend fun start(request: LoginStartRequest): ApiResponse<LoginStartResponse> =
        answer("login.start", ::LoginStartErrorResponse) {
            LoginStartSuccessResponse(newProcess(ProcessType.LOGIN, request.clientId, request.tmxSessionId, Step.EnterIdentifier))
        }

    override suspend fun start(request: EnrollmentStartRequest): ApiResponse<EnrollmentStartResponse> =
        answer("enrollment.start", ::EnrollmentStartErrorResponse) {
            EnrollmentStartSuccessResponse(newProcess(ProcessType.ENROLLMENT, request.clientId, request.tmxSessionId, Step.SetPhone))
        }

    override suspend fun start(request: MigrationStartRequest): ApiResponse<MigrationStartResponse> =
        answer("migration.start", ::MigrationStartErrorResponse) {
            if (request.uid != null && oldAccounts.none { it.uid == request.uid }) throw Refusal(ErrorAccountNotFound())
            // Without a uid, the old account last offered a move on this client moves.
            val uid = request.uid ?: offeredMoves.remove(request.clientId)
            MigrationStartSuccessResponse(newProcess(ProcessType.MIGRATION, request.clientId, request.tmxSessionId,
                migrationPhones.takeIf { it.isNotEmpty() }?.let(Step::SelectPhone) ?: Step.SetPhone)
                .also { process -> uid?.let { migratedUids[process.processId] = it } })
        }

    override suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): ApiResponse<LoginEnterIdentifierResponse> =
        answer("login.enterIdentifier", ::LoginEnterIdentifierErrorResponse) {
            val process = process(processId, ProcessType.LOGIN, Step.EnterIdentifier)
            val value = request.value.trim()
            oldOrExternalStep(process, value)?.let { process.step = it; return@answer LoginEnterIdentifierSuccessResponse(toProcess(process)) }
            val found = accounts.filter {
                it.login.equals(value, true) || it.email.equals(value, true) || digits(it.phone) == digits(value).takeIf(String::isNotEmpty)
            }.ifEmpty { throw Refusal(ErrorAccountNotFound()) }
            // Several accounts on one phone: the user chooses one first.
            if (found.size > 1) process.step = Step.SelectAccount(found.map { AccountItem(it.id, it.login) })
            else selectAccount(process, found.single())
            LoginEnterIdentifierSuccessResponse(toProcess(process))
        }

    override suspend fun setEmail(processId: String, request: EnrollmentSetEmailRequest): ApiResponse<EnrollmentSetEmailResponse> =
        answer("enrollment.setEmail", ::EnrollmentSetEmailErrorResponse) {
            EnrollmentSetEmailSuccessResponse(toProcess(setEmail(process(processId, ProcessType.ENROLLMENT, null), request.email)))
        }

    override suspend fun setEmail(processId: String, request: MigrationSetEmailRawRequest): ApiResponse<MigrationSetEmailResponse> =
        answer("migration.setEmail", ::MigrationSetEmailErrorResponse) {
            MigrationSetEmailSuccessResponse(toProcess(setEmail(process(processId, ProcessType.MIGRATION, null), request.email)))
        }

    // e-mail screens: the e-mail code of login, enrollment, migration and recovery; a right one finishes a
    // login, the others go on to the password
    override suspend fun confirmEmail(processId: String, request: EnrollmentConfirmEmailRequest): ApiResponse<EnrollmentConfirmEmailResponse> =
        answer("enrollment.confirmEmail", ::EnrollmentConfirmEmailErrorResponse) {
            EnrollmentConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.ENROLLMENT, request.code)))
        }

    override suspend fun confirmEmailResend(processId: String, request: EnrollmentConfirmEmailResendRequest): ApiResponse<EnrollmentConfirmEmailResponse> =
        answer("enrollment.confirmEmailResend", ::EnrollmentConfirmEmailErrorResponse) {
            EnrollmentConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.ENROLLMENT, null)))
        }

    override suspend fun confirmEmail(processId: String, request: MigrationConfirmEmailRequest): ApiResponse<MigrationConfirmEmailResponse> =
        answer("migration.confirmEmail", ::MigrationConfirmEmailErrorResponse) {
            MigrationConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.MIGRATION, request.code)))
        }

    override suspend fun confirmEmailResend(processId: String, request: MigrationConfirmEmailResendRequest): ApiResponse<MigrationConfirmEmailResponse> =
        answer("migration.confirmEmailResend", ::MigrationConfirmEmailErrorResponse) {
            MigrationConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.MIGRATION, null)))
        }

    override suspend fun confirmEmail(processId: String, request: LoginConfirmEmailRequest): ApiResponse<LoginConfirmEmailResponse> =
        answer("login.confirmEmail", ::LoginConfirmEmailErrorResponse) {
            LoginConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.LOGIN, request.code)))
        }

    override suspend fun confirmEmailResend(processId: String, request: LoginConfirmEmailResendRequest): ApiResponse<LoginConfirmEmailResponse> =
        answer("login.confirmEmailResend", ::LoginConfirmEmailErrorResponse) {
            LoginConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.LOGIN, null)))
        }

    override suspend fun confirmEmail(processId: String, request: PasswordRecoveryConfirmEmailRequest): ApiResponse<PasswordRecoveryConfirmEmailResponse> =
        answer("passwordRecovery.confirmEmail", ::PasswordRecoveryConfirmEmailErrorResponse) {
            PasswordRecoveryConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.PASSWORD_RECOVERY, request.code)))
        }

    override suspend fun confirmEmailResend(processId: String, request: PasswordRecoveryConfirmEmailResendRequest): ApiResponse<PasswordRecoveryConfirmEmailResponse> =
        answer("passwordRecovery.confirmEmailResend", ::PasswordRecoveryConfirmEmailErrorResponse) {
            PasswordRecoveryConfirmEmailSuccessResponse(toProcess(emailCode(processId, ProcessType.PASSWORD_RECOVERY, null)))
        }

    /** The e-mail confirmed in each process, by process id. */
    val emails = mutableMapOf<String, String>()

    /**
     * With a code: the code sent must match, and the e-mail is confirmed; a login is done, the others
     * go on to their password. Without: a new code.
     */
    private fun emailCode(processId: String, type: ProcessType, code: String?): StoredProcess {
        val process = process(processId, type, null)
        val step = process.step as? Step.ConfirmEmail ?: throw Refusal(ErrorIllegalParameters())
        if (code == null) {
            process.step = step.copy(secretLength = sendCode(process))
        } else {
            if (code != sentCodes[process.id]) throw Refusal(ErrorIllegalParameters())
            emails[process.id] = step.email
            process.step = if (type == ProcessType.LOGIN) Step.Finish else Step.SetPassword
        }
        return process
    }

    internal fun setEmail(process: StoredProcess, email: String): StoredProcess {
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Refusal(ErrorIllegalParameters())
        // Signing up with an e-mail that the external service knows goes on through that account.
        externalAccounts.firstOrNull { it.email.equals(email, true) && process.type == ProcessType.ENROLLMENT }?.let {
            process.accountId = it.id
            process.step = Step.AcquireEnrollment
            return process
        }
        process.step = Step.ConfirmEmail(email, sendCode(process))
        return process
    }

    // migration, acquire and finishing
    /** An account of the old service; a mandatory one has to move before its user signs in. */
    class OldAccount(val uid: String, val login: String, val mandatory: Boolean)

    val oldAccounts = mutableListOf(OldAccount("old-1", "sidorov", false), OldAccount("old-2", "smirnov", true))

    /** Accounts that the external service keeps; their users sign in and up through it. */
    val externalAccounts = mutableListOf(Account("4", "kuznetsov", "+79990000003", "kuznetsov@example.com", null))

    /** The old account that each migration process moves, by process id. */
    val migratedUids = mutableMapOf<String, String>()

    /** The old account last offered a move (soft migration), by client id. */
    private val offeredMoves = mutableMapOf<String?, String>()

    /** The access tokens issued, to their account ids. */
    val tokens = mutableMapOf<String, String>()

    /** The accounts' nicknames, by account id. */
    val nicknames = mutableMapOf<String, String>()

    /** The account calls, as the account entry's stand-in answers them. */
    override suspend fun profile(request: AccountProfileRequest) = AccountApiStandIn(this).profile(request)

    override suspend fun setNickname(request: AccountSetNicknameRequest) = AccountApiStandIn(this).setNickname(request)

    /** The step that an identifier of an old or an external account leads to; null for the others. */
    private fun oldOrExternalStep(process: StoredProcess, value: String): Step? {
        oldAccounts.firstOrNull { it.login.equals(value, true) }?.let {
            if (!it.mandatory) offeredMoves[process.clientId] = it.uid
            return if (it.mandatory) Step.HardMigration(it.uid) else Step.SoftMigration
        }
        return externalAccounts.firstOrNull { it.login.equals(value, true) }?.let {
            process.accountId = it.id
            Step.AcquireLogin
        }
    }

    override suspend fun acquire(processId: String, request: LoginAcquireRequest): ApiResponse<LoginAcquireResponse> =
        answer("login.acquire", ::LoginAcquireErrorResponse) {
            LoginAcquireSuccessResponse(toProcess(acquire(process(processId, ProcessType.LOGIN, Step.AcquireLogin), request.tmxSessionId)))
        }

    override suspend fun acquire(processId: String, request: EnrollmentAcquireRequest): ApiResponse<EnrollmentAcquireResponse> =
        answer("enrollment.acquire", ::EnrollmentAcquireErrorResponse) {
            EnrollmentAcquireSuccessResponse(toProcess(acquire(process(processId, ProcessType.ENROLLMENT, Step.AcquireEnrollment), request.tmxSessionId)))
        }

    private fun acquire(process: StoredProcess, tmxSessionId: String): StoredProcess {
        if (tmxSessionId.isBlank()) throw Refusal(ErrorIllegalParameters())
        // The external account becomes (or stays) an account of the service.
        externalAccounts.firstOrNull { it.id == process.accountId }?.takeIf { it !in accounts }?.let { accounts += it }
        process.step = Step.Finish
        return process
    }

    // password screens and account selection

    override suspend fun enterPassword(processId: String, request: LoginEnterPasswordRequest): ApiResponse<LoginEnterPasswordResponse> =
        answer("login.enterPassword", ::LoginEnterPasswordErrorResponse) {
            val process = process(processId, ProcessType.LOGIN, Step.EnterPassword)
            if (accounts.single { it.id == process.accountId }.password != request.password) throw Refusal(ErrorIllegalParameters())
            LoginEnterPasswordSuccessResponse(toProcess(done(process)))
        }

    override suspend fun selectAccount(processId: String, request: LoginSelectAccountRequest): ApiResponse<LoginSelectAccountResponse> =
        answer("login.selectAccount", ::LoginSelectAccountErrorResponse) {
            LoginSelectAccountSuccessResponse(selectAccount(processId, ProcessType.LOGIN, request.accountId))
        }

    override suspend fun selectAccount(processId: String, request: EnrollmentSelectAccountRequest): ApiResponse<EnrollmentSelectAccountResponse> =
        answer("enrollment.selectAccount", ::EnrollmentSelectAccountErrorResponse) {
            EnrollmentSelectAccountSuccessResponse(selectAccount(processId, ProcessType.ENROLLMENT, request.accountId))
        }

    override suspend fun selectAccount(processId: String, request: PasswordRecoverySelectAccountRequest): ApiResponse<PasswordRecoverySelectAccountResponse> =
        answer("passwordRecovery.selectAccount", ::PasswordRecoverySelectAccountErrorResponse) {
            PasswordRecoverySelectAccountSuccessResponse(selectAccount(processId, ProcessType.PASSWORD_RECOVERY, request.accountId))
        }

    override suspend fun start(request: PasswordRecoveryStartRequest): ApiResponse<PasswordRecoveryStartResponse> =
        answer("passwordRecovery.start", ::PasswordRecoveryStartErrorResponse) {
            val process = StoredProcess(UUID.randomUUID().toString(), ProcessType.PASSWORD_RECOVERY, request.clientId, "",
                now().plus(processLifetime), Step.SetPhone)
            processes[process.id] = process
            PasswordRecoveryStartSuccessResponse(toProcess(process))
        }

    override suspend fun setPassword(processId: String, request: EnrollmentSetPasswordRequest): ApiResponse<EnrollmentSetPasswordResponse> =
        answer("enrollment.setPassword", ::EnrollmentSetPasswordErrorResponse) {
            EnrollmentSetPasswordSuccessResponse(setPassword(processId, ProcessType.ENROLLMENT, request.password))
        }

    override suspend fun setPassword(processId: String, request: MigrationSetPasswordRequest): ApiResponse<MigrationSetPasswordResponse> =
        answer("migration.setPassword", ::MigrationSetPasswordErrorResponse) {
            MigrationSetPasswordSuccessResponse(setPassword(processId, ProcessType.MIGRATION, request.password))
        }

    override suspend fun setPassword(processId: String, request: PasswordRecoverySetPasswordRequest): ApiResponse<PasswordRecoverySetPasswordResponse> =
        answer("passwordRecovery.setPassword", ::PasswordRecoverySetPasswordErrorResponse) {
            PasswordRecoverySetPasswordSuccessResponse(setPassword(processId, ProcessType.PASSWORD_RECOVERY, request.password))
        }

    /** The account of that id among those the process offers; the process goes on with it. */
    private fun selectAccount(processId: String, type: ProcessType, accountId: String): Process {
        val process = process(processId, type, null)
        val offered = (process.step as? Step.SelectAccount)?.accounts ?: throw Refusal(ErrorIllegalParameters())
        if (offered.none { it.id == accountId }) throw Refusal(ErrorIllegalParameters())
        return toProcess(selectAccount(process, accounts.single { it.id == accountId }))
    }

    /**
     * The process goes on with account: a sign-in asks its password (or a code to its phone if it has
     * none, to its e-mail if it has no phone either).
     */
    private fun selectAccount(process: StoredProcess, account: Account): StoredProcess {
        process.accountId = account.id
        process.step = when {
            process.type == ProcessType.LOGIN && account.password != null -> Step.EnterPassword
            process.type == ProcessType.ENROLLMENT -> Step.SetPassword
            process.type == ProcessType.LOGIN && account.phone.isEmpty() -> Step.ConfirmEmail(account.email, sendCode(process))
            else -> Step.ConfirmPhone(mask(account.phone), sendCode(process))
        }
        return process
    }

    /**
     * Sets the password of the process's account (a new account when the process has none yet). A
     * recovered password is told by its own step; else the process is done.
     */
    private fun setPassword(processId: String, type: ProcessType, password: String): Process {
        val process = process(processId, type, Step.SetPassword)
        if (password.length < MIN_PASSWORD_LENGTH) throw Refusal(ErrorIllegalParameters())
        val account = accounts.firstOrNull { it.id == process.accountId } ?: newAccount(process)
        account.password = password
        if (type == ProcessType.PASSWORD_RECOVERY) process.step = Step.PasswordRecovered else done(process)
        return toProcess(process)
    }

    /**
     * A new account, with an id that no other account has, and the phone and e-mail confirmed in the
     * process. A migration moves its old account: the new one takes its login, and it is offered no
     * move again.
     */
    private fun newAccount(process: StoredProcess): Account {
        val id = "${(accounts + externalAccounts).maxOf { it.id.toInt() } + 1}"
        val old = oldAccounts.firstOrNull { it.uid == migratedUids[process.id] }?.also { oldAccounts -= it }
        return Account(id, old?.login ?: "user$id", phones[process.id].orEmpty(), emails[process.id].orEmpty(), null).also {
            accounts += it
            process.accountId = it.id
        }
    }

    /** The process is done: the finishing step's call issues its account's token. */
    private fun done(process: StoredProcess): StoredProcess {
        process.step = Step.Finish
        return process
    }

    override suspend fun finish(processId: String, request: LoginFinishRequest): ApiResponse<LoginFinishResponse> =
        answer("login.finish", ::LoginFinishErrorResponse) {
            LoginFinishSuccessResponse(finish(process(processId, ProcessType.LOGIN, Step.Finish)))
        }

    override suspend fun finish(processId: String, request: EnrollmentFinishRequest): ApiResponse<EnrollmentFinishResponse> =
        answer("enrollment.finish", ::EnrollmentFinishErrorResponse) {
            EnrollmentFinishSuccessResponse(finish(process(processId, ProcessType.ENROLLMENT, Step.Finish)))
        }

    override suspend fun finish(processId: String, request: MigrationFinishRequest): ApiResponse<MigrationFinishResponse> =
        answer("migration.finish", ::MigrationFinishErrorResponse) {
            MigrationFinishSuccessResponse(finish(process(processId, ProcessType.MIGRATION, Step.Finish)))
        }

    /** Ends the process with a new access token for its account, which must still be there. */
    private fun finish(process: StoredProcess): String {
        val account = accounts.firstOrNull { it.id == process.accountId } ?: throw Refusal(ErrorAccountNotFound())
        processes.remove(process.id)
        return UUID.randomUUID().toString().also { tokens[it] = account.id }
    }

    // phone screens: the phone steps of every process type (the process id tells which process)
    /** The phones a migration suggests; with none it asks for a phone. */
    var migrationPhones = listOf<String>()

    /** The e-mails a migration suggests once its phone is confirmed; with none it asks for an e-mail. */
    var migrationEmails = listOf<String>()

    /** The phone set in each process, by process id. */
    val phones = mutableMapOf<String, String>()

    override suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse> =
        answer("setPhone", ::PhoneStepErrorResponse) {
            val process = process(processId) { it == Step.SetPhone || it is Step.SelectPhone }
            if (!Regex("\\+\\d{10,15}").matches(request.phone)) throw Refusal(ErrorIllegalParameters())
            phones[process.id] = request.phone
            // A recovery recovers the account of that phone; with several, the user chooses one first.
            val owners = accounts.filter { it.phone == request.phone }
            process.step = when {
                process.type != ProcessType.PASSWORD_RECOVERY -> Step.ConfirmPhone(mask(request.phone), sendCode(process))
                owners.isEmpty() -> throw Refusal(ErrorAccountNotFound())
                owners.size > 1 -> Step.SelectAccount(owners.map { AccountItem(it.id, it.login) })
                else -> selectAccount(process, owners.single()).step
            }
            PhoneStepSuccessResponse(toProcess(process))
        }

    /**
     * A right code moves the process on: login to its finish, recovery to the e-mail code, a change of
     * phone to its end (the account takes the phone), a change of password to the new password, a
     * migration to its e-mail suggestions if it has any, the others to the e-mail.
     */
    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse> =
        answer("confirmPhone", ::PhoneStepErrorResponse) {
            val process = process(processId) { it is Step.ConfirmPhone }
            if (request.code != sentCodes[process.id]) throw Refusal(ErrorIllegalParameters())
            val account = accounts.firstOrNull { it.id == process.accountId }
            process.step = when (process.type) {
                ProcessType.LOGIN -> Step.Finish
                ProcessType.PASSWORD_RECOVERY -> Step.ConfirmEmail(account?.email.orEmpty(), sendCode(process))
                ProcessType.CHANGE_PHONE -> Step.ChangeDone.also { account!!.phone = phones.getValue(process.id) }
                ProcessType.CHANGE_PASSWORD -> Step.SetPassword
                ProcessType.MIGRATION -> migrationEmails.takeIf { it.isNotEmpty() }?.let(Step::SelectEmail) ?: Step.SetEmail
                else -> Step.SetEmail
            }
            PhoneStepSuccessResponse(toProcess(process))
        }

    /** A new code, and a new lifetime for the process to take it in. */
    override suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse> =
        answer("confirmPhoneResend", ::PhoneStepErrorResponse) {
            val process = process(processId) { it is Step.ConfirmPhone }
            sendCode(process)
            process.expireAt = now().plus(processLifetime)
            PhoneStepSuccessResponse(toProcess(process))
        }

    /**
     * The phone is out of reach: a change of phone asks for another phone, a change of e-mail (whose
     * old e-mail is already out of reach) asks for the new e-mail, a change of password confirms the
     * account's e-mail.
     */
    suspend fun confirmPhoneForgot(processId: String): ApiResponse<PhoneStepResponse> =
        answer("confirmPhoneForgot", ::PhoneStepErrorResponse) {
            val process = process(processId) { it is Step.ConfirmPhone }
            process.step = when (process.type) {
                ProcessType.CHANGE_PHONE -> Step.SetPhone
                ProcessType.CHANGE_EMAIL -> Step.SetEmail
                ProcessType.CHANGE_PASSWORD ->
                    Step.ConfirmEmail(mask(accounts.first { it.id == process.accountId }.email), sendCode(process))
                else -> throw Refusal(ErrorIllegalParameters())
            }
            PhoneStepSuccessResponse(toProcess(process))
        }

    /** The live process of that id, at a step that step accepts. */
    private fun process(processId: String, step: (Step) -> Boolean): StoredProcess {
        val process = processes[processId]?.takeIf { it.expireAt.isAfter(now()) } ?: throw Refusal(ErrorProcessExpired())
        if (!step(process.step)) throw Refusal(ErrorIllegalParameters())
        return process
    }

    /** An error answer, thrown from inside a call. */
    internal class Refusal(val error: ApiError) : Exception()

    internal fun <T> answer(name: String, error: (ApiError) -> T, body: () -> T): ApiResponse<T> {
        calls += name
        if (processingAnswers > 0) {
            processingAnswers--
            return ApiResponse(now(), error(ErrorProcessingRequest(retryAfter)))
        }
        return ApiResponse(now(), try {
            body()
        } catch (refusal: Refusal) {
            error(refusal.error)
        })
    }

    private fun newProcess(type: ProcessType, clientId: String?, tmxSessionId: String, step: Step): Process {
        if (tmxSessionId.isBlank()) throw Refusal(ErrorIllegalParameters())
        val process = StoredProcess(UUID.randomUUID().toString(), type, clientId, tmxSessionId, now().plus(processLifetime), step)
        processes[process.id] = process
        return toProcess(process)
    }

    /** The live process of that id and type, at that step unless step is null. */
    internal fun process(processId: String, type: ProcessType, step: Step?): StoredProcess {
        val process = processes[processId]?.takeIf { it.type == type && it.expireAt.isAfter(now()) }
            ?: throw Refusal(ErrorProcessExpired())
        if (step != null && process.step != step) throw Refusal(ErrorIllegalParameters())
        return process
    }

    internal fun sendCode(process: StoredProcess): Int {
        sentCodes[process.id] = (1..CODE_LENGTH).joinToString("") { Random.nextInt(10).toString() }
        return CODE_LENGTH
    }

    internal fun toProcess(process: StoredProcess) = Process(process.id, process.type, process.expireAt, process.step)

    private fun digits(value: String) = value.filter(Char::isDigit)

    internal fun mask(phone: String) = phone.take(2) + "*".repeat(phone.length - 6) + phone.takeLast(4)

    companion object {
        const val CODE_LENGTH = 6
        const val MIN_PASSWORD_LENGTH = 6
    }
}
