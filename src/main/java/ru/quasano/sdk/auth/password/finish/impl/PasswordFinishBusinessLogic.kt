/*
 * Turns the current state and an incoming action into the result triple, logging each pair first.
 * Only Content is handled, and every action there emits an effect.
 */
package ru.quasano.sdk.auth.password.finish.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.password.finish.PasswordFinish

internal class PasswordFinishBusinessLogic(
    val analyticsLogger: PasswordFinish.AnalyticsLogger?
) : PasswordFinish.BusinessLogic {
    override fun invoke(
        state: PasswordFinish.State,
        action: PasswordFinish.Action
    ): Triple<PasswordFinish.State, Command<*, PasswordFinish.Action>?, PasswordFinish.Effect?> {
        analyticsLogger?.invoke(state, action)
        return when(state) {
            // Both whens are expressions, so adding a State or Action variant stops compilation
            // until it is handled here.
            PasswordFinish.State.Content -> when(action) {
                PasswordFinish.Action.Login -> state.with(PasswordFinish.Effect.ShowLogin)
                is PasswordFinish.Action.CloseWithResult -> state.with(PasswordFinish.Effect.FinishWithResult(action.data))
            }
        }
    }
}
