package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.ConfirmPhoneRequest
import ru.quasano.sdk.auth.model.PhoneStepResponse
import ru.quasano.sdk.auth.model.SetPhoneRequest
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartResponse

/** The change-phone process's steps; a call that gets no answer gives Result.Fail. */
interface PhoneChangeRepository {
    /** Starts a process for the signed-in account, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<PhoneChangeStartResponse>
    // phone screens
    suspend fun setPhone(processId: String, request: SetPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhone(processId: String, request: ConfirmPhoneRequest): Result<PhoneStepResponse>
    suspend fun confirmPhoneResend(processId: String): Result<PhoneStepResponse>
    suspend fun confirmPhoneForgot(processId: String): Result<PhoneStepResponse>
}
