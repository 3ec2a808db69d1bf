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
        Account("2", "petrova", "+79990000002", "petrova@example.com", null)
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
            MigrationStartSuccessResponse(newProcess(ProcessType.MIGRATION, request.clientId, request.tmxSessionId,
                migrationPhones.takeIf { it.isNotEmpty() }?.let(Step::SelectPhone) ?: Step.SetPhone))
        }

    override suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): ApiResponse<LoginEnterIdentifierResponse> =
        answer("login.enterIdentifier", ::LoginEnterIdentifierErrorResponse) {
            val process = process(processId, ProcessType.LOGIN, Step.EnterIdentifier)
            val value = request.value.trim()
            val account = accounts.firstOrNull {
                it.login.equals(value, true) || it.email.equals(value, true) || digits(it.phone) == digits(value).takeIf(String::isNotEmpty)
            } ?: throw Refusal(ErrorAccountNotFound())
            process.accountId = account.id
            process.step = if (account.password != null) Step.EnterPassword else Step.ConfirmPhone(mask(account.phone), sendCode(process))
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

    // e-mail screens: the e-mail code of enrollment and migration; a right one goes on to the password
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

    /** With a code: the code sent must match, and the process goes on to its password; without: a new code. */
    private fun emailCode(processId: String, type: ProcessType, code: String?): StoredProcess {
        val process = process(processId, type, null)
        val step = process.step as? Step.ConfirmEmail ?: throw Refusal(ErrorIllegalParameters())
        if (code == null) {
            process.step = step.copy(secretLength = sendCode(process))
        } else {
            if (code != sentCodes[process.id]) throw Refusal(ErrorIllegalParameters())
            process.step = Step.SetPassword
        }
        return process
    }

    internal fun setEmail(process: StoredProcess, email: String): StoredProcess {
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Refusal(ErrorIllegalParameters())
        process.step = Step.ConfirmEmail(email, sendCode(process))
        return process
    }

    // phone screens: the phone steps of every process type (the process id tells which process)
    /** The phones a migration suggests; with none it asks for a phone. */
    var migrationPhones = listOf<String>()

    /** The phone set in each process, by process id. */
    val phones = mutableMapOf<String, String>()

    override suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse> =
        answer("setPhone", ::PhoneStepErrorResponse) {
            val process = process(processId) { it == Step.SetPhone || it is Step.SelectPhone }
            if (!Regex("\\+\\d{10,15}").matches(request.phone)) throw Refusal(ErrorIllegalParameters())
            phones[process.id] = request.phone
            process.step = Step.ConfirmPhone(mask(request.phone), sendCode(process))
            PhoneStepSuccessResponse(toProcess(process))
        }

    /** A right code moves the process on: login to its finish, recovery to the e-mail code, the others to the e-mail. */
    override suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse> =
        answer("confirmPhone", ::PhoneStepErrorResponse) {
            val process = process(processId) { it is Step.ConfirmPhone }
            if (request.code != sentCodes[process.id]) throw Refusal(ErrorIllegalParameters())
            val account = accounts.firstOrNull { it.id == process.accountId }
            process.step = when (process.type) {
                ProcessType.LOGIN -> Step.Finish
                ProcessType.PASSWORD_RECOVERY -> Step.ConfirmEmail(account?.email.orEmpty(), sendCode(process))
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
    }
}
