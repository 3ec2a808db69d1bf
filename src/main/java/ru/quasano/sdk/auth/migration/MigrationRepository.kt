package ru.quasano.sdk.auth.migration

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.migration.method.MigrationFinishResponse
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationStartResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailRawRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordResponse

/** The migration process's steps; a call that gets no answer gives Result.Fail. */
interface MigrationRepository {
    /** Starts a process, tied to the device profiling session tmxSessionId, for the old account uid if given. */
    suspend fun start(tmxSessionId: String, uid: String? = null): Result<MigrationStartResponse>
    suspend fun setEmail(processId: String, request: MigrationSetEmailRawRequest): Result<MigrationSetEmailResponse>
    // acquire and finishing screens
    suspend fun finish(processId: String): Result<MigrationFinishResponse>
    // password screens and account selection
    suspend fun setPassword(processId: String, request: MigrationSetPasswordRequest): Result<MigrationSetPasswordResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: MigrationConfirmEmailRequest): Result<MigrationConfirmEmailResponse>
    suspend fun confirmEmailResend(processId: String): Result<MigrationConfirmEmailResponse>
    suspend fun setPhone(processId: String, request: SetPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
}
