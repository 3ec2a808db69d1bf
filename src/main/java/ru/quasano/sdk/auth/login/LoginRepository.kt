package ru.quasano.sdk.auth.login

import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.method.LoginStartResponse
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierRequest
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse

/** The login process's steps; a call that gets no answer gives Result.Fail. */
interface LoginRepository {
    /** Starts a process, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<LoginStartResponse>
    suspend fun enterIdentifier(processId: String, request: LoginEnterIdentifierRequest): Result<LoginEnterIdentifierResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
}
