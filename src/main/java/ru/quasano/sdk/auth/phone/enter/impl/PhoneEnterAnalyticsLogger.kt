/*
 * Turns submits and their outcomes into named events for the host app's analytics logger.
 */
package ru.quasano.sdk.auth.phone.enter.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.phone.enter.PhoneEnter

/** Reports the screen's submits and their outcomes to the host app's logger. */
internal class PhoneEnterAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : PhoneEnter.AnalyticsLogger {
    override fun invoke(state: PhoneEnter.State, action: PhoneEnter.Action) {
        // Submit logs the process type's enum name as its parameter, and a failure logs the
        // error's class name. RestartProcess and TechnicalError are not logged.
        when (action) {
            is PhoneEnter.Action.Submit -> analyticsLogger.log("phoneEnter.submit", mapOf("process" to action.processType.name))
            is PhoneEnter.Action.SetPhoneSuccess -> analyticsLogger.log("phoneEnter.success")
            is PhoneEnter.Action.SetPhoneFail -> analyticsLogger.log("phoneEnter.fail",
                mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
