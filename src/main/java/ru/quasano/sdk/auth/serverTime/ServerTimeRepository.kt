package ru.quasano.sdk.auth.serverTime

import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

/** The server's clock as last seen in its answers, so that expiry is judged in server time. */
class ServerTimeRepository {
    @Volatile
    private var offset: Duration = Duration.ZERO

    val currentDateTime: OffsetDateTime
        get() = OffsetDateTime.now().plus(offset)

    fun update(serverDateTime: OffsetDateTime) {
        offset = Duration.between(OffsetDateTime.now(), serverDateTime)
    }
}
