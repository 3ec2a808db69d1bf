package ru.quasano.sdk.auth.password.finish.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.password.finish.PasswordFinish

/** Reports which way the user leaves the "password recovered" screen to the host app's logger. */
internal class PasswordFinishAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : PasswordFinish.AnalyticsLogger {
    override fun invoke(state: PasswordFinish.State, action: PasswordFinish.Action) = when (action) {
        PasswordFinish.Action.Login -> analyticsLogger.log("passwordFinish.login")
        is PasswordFinish.Action.CloseWithResult -> analyticsLogger.log("passwordFinish.close")
    }
}
