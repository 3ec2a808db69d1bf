package ru.quasano.sdk.auth.analytics

/** The host app's analytics sink; optional. */
interface AnalyticsLogger {
    fun log(event: String, parameters: Map<String, String> = emptyMap())
}
