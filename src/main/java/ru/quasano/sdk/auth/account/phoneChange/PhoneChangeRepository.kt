package ru.quasano.sdk.auth.account.phoneChange

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.phoneChange.method.PhoneChangeStartResponse

/** The change-phone process's steps; a call that gets no answer gives Result.Fail. */
interface PhoneChangeRepository {
    /** Starts a process for the signed-in account, tied to the device profiling session tmxSessionId. */
    suspend fun start(tmxSessionId: String): Result<PhoneChangeStartResponse>
}
