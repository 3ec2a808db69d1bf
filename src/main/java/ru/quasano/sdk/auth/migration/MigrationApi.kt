/*
 * Declares the migration process's server calls. Each call returns an ApiResponse, which
 * MigrationRepositoryImpl turns into a Result. After start, every call is addressed by the
 * processId taken from start's answer. The three phone calls share PhoneStepResponse, and the
 * e-mail confirmation and its resend share MigrationConfirmEmailResponse, so a screen can handle
 * each pair alike.
 */
package ru.quasano.sdk.auth.migration

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.migration.method.MigrationStartRequest
import ru.quasano.sdk.auth.migration.method.MigrationStartResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailRawRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailResponse
import ru.quasano.sdk.auth.migration.method.MigrationFinishRequest
import ru.quasano.sdk.auth.migration.method.MigrationFinishResponse
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordRequest
import ru.quasano.sdk.auth.migration.method.MigrationSetPasswordResponse
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailResendRequest
import ru.quasano.sdk.auth.migration.method.MigrationConfirmEmailResponse
import ru.quasano.sdk.auth.net.ApiResponse

/** The auth API's migration calls; the host app hands in an implementation. */
interface MigrationApi {
    /**
     * The request carries the optional client id, the profiling session id and the optional uid,
     * as the repository builds them.
     */
    suspend fun start(request: MigrationStartRequest): ApiResponse<MigrationStartResponse>
    /**
     * Takes the e-mail request exactly as the caller built it; the repository adds nothing.
     */
    suspend fun setEmail(processId: String, request: MigrationSetEmailRawRequest): ApiResponse<MigrationSetEmailResponse>
    // acquire and finishing screens
    suspend fun finish(processId: String, request: MigrationFinishRequest): ApiResponse<MigrationFinishResponse>
    // password screens and account selection
    suspend fun setPassword(processId: String, request: MigrationSetPasswordRequest): ApiResponse<MigrationSetPasswordResponse>
    // e-mail screens
    suspend fun confirmEmail(processId: String, request: MigrationConfirmEmailRequest): ApiResponse<MigrationConfirmEmailResponse>
    /**
     * The resend body is the fixed MigrationConfirmEmailResendRequest object.
     */
    suspend fun confirmEmailResend(processId: String, request: MigrationConfirmEmailResendRequest): ApiResponse<MigrationConfirmEmailResponse>
    suspend fun setPhone(processId: String, request: SetPhoneRequest): ApiResponse<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): ApiResponse<PhoneStepResponse>
    /**
     * The phone resend has no body, unlike the e-mail resend.
     */
    suspend fun confirmPhoneResend(processId: String): ApiResponse<PhoneStepResponse>
}
