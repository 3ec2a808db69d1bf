/*
 * Maps three of the e-mail screen's actions to named events on the given AnalyticsLogger, tagged
 * with the process type or the error's class name.
 */
package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.email.enter.EmailEnter

/** Reports the screen's showing, its sends and their outcomes to the host app's logger. */
internal class EmailEnterAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : EmailEnter.AnalyticsLogger {
    /**
     * The reducer calls this before it reduces, so it sees the state the action arrived in, though
     * the state is not read. All other actions log nothing.
     */
    override fun invoke(state: EmailEnter.State, action: EmailEnter.Action) {
        when (action) {
            is EmailEnter.Action.SendAnalyticsForScreen -> analyticsLogger.log("emailEnter.screen",
                mapOf("processType" to action.processType.name))
            is EmailEnter.Action.SendEmail -> analyticsLogger.log("emailEnter.submit",
                mapOf("processType" to action.processType.name))
            is EmailEnter.Action.SendEmailFail -> analyticsLogger.log("emailEnter.fail",
                mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
