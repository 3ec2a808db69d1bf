/*
 * Turns some of the phone confirmation screen's actions into named events for the host app's
 * analytics logger; the state passed in is not used.
 */
package ru.quasano.sdk.auth.phone.confirm.impl

import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm

/** Reports the screen's requests and their outcomes to the host app's logger. */
internal class PhoneConfirmAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : PhoneConfirm.AnalyticsLogger {
    override fun invoke(state: PhoneConfirm.State, action: PhoneConfirm.Action) {
        // The event name comes from the action's runtime class, so a Retry action logs
        // "phoneConfirm.Retry". A failure logs "phoneConfirm.fail" with the error's class name as
        // its parameter. Every other action is ignored.
        when (action) {
            is PhoneConfirm.Action.Retry, is PhoneConfirm.Action.Forgot, is PhoneConfirm.Action.ShowHelp,
            is PhoneConfirm.Action.ConfirmPhoneSuccess -> analyticsLogger.log("phoneConfirm." + action.javaClass.simpleName)
            is PhoneConfirm.Action.ConfirmPhoneFail -> analyticsLogger.log("phoneConfirm.fail",
                mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
