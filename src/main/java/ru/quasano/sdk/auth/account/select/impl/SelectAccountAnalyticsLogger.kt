/*
 * Turns select-account actions into host analytics events: a Select logs selectAccount.select with
 * the process type's name, a Fail logs selectAccount.fail with the error's simple class name, and
 * every other action goes unlogged.
 */
package ru.quasano.sdk.auth.account.select.impl

import ru.quasano.sdk.auth.account.select.SelectAccount
import ru.quasano.sdk.auth.analytics.AnalyticsLogger

/** Reports the choice and its outcome to the host app's logger. */
internal class SelectAccountAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) : SelectAccount.AnalyticsLogger {
    override fun invoke(state: SelectAccount.State, action: SelectAccount.Action) {
        when (action) {
            is SelectAccount.Action.Select -> analyticsLogger.log("selectAccount.select", mapOf("processType" to action.processType.name))
            is SelectAccount.Action.Fail -> analyticsLogger.log("selectAccount.fail", mapOf("error" to action.error.javaClass.simpleName))
            else -> Unit
        }
    }
}
