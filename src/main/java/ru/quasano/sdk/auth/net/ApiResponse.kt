package ru.quasano.sdk.auth.net

import org.threeten.bp.OffsetDateTime

/** An auth API answer: its body and the server time it was sent at. */
class ApiResponse<out T>(val serverDateTime: OffsetDateTime, val body: T)
