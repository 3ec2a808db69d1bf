package ru.quasano.sdk.auth.net

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.model.TechnicalFailure
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository

/**
 * Makes one API call: the answer's server time goes to serverTimeRepository (if any) and its body
 * becomes the result; a call that throws gives a TechnicalFailure.
 */
internal suspend fun <T> call(serverTimeRepository: ServerTimeRepository?, request: suspend () -> ApiResponse<T>): Result<T> =
    try {
        val response = request()
        serverTimeRepository?.update(response.serverDateTime)
        Result.Success(response.body)
    } catch (e: Exception) {
        Result.Fail(TechnicalFailure())
    }
