/*
 * Maps login identifier actions to analytics events: a submit, a success tagged with the next
 * step's class name, and a failure tagged with the error's class name.
 */
package ru.quasano.sdk.auth.login.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.login.LoginEnter

/** Reports the screen's submits and their outcomes to the host app's logger. */
internal class LoginEnterAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : LoginEnter.AnalyticsLogger {
    override fun invoke(state: LoginEnter.State, action: LoginEnter.Action) {
        // Class simple names are used as values; for example, an error of type ErrorProcessExpired
        // logs error=ErrorProcessExpired. Other actions log nothing.
        when (action) {
            is LoginEnter.Action.Submit -> analyticsLogger.log("loginEnter.submit")
            is LoginEnter.Action.EnterIdentifierSuccess -> analyticsLogger.log("loginEnter.success",
                mapOf("step" to action.process.step.javaClass.simpleName))
            is LoginEnter.Action.EnterIdentifierFail -> analyticsLogger.log("loginEnter.fail",
                mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
