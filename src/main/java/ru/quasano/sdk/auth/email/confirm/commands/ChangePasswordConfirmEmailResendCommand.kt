/*
 * Carries the process id for resending the password-change confirmation email, together with the
 * transform that maps the resend result to an action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.march.Command

internal class ChangePasswordConfirmEmailResendCommand<ACTION>(
    val processId: String,
    override val transform: (Result<out PasswordChangeConfirmEmailResendResponse>) -> ACTION
) : Command<Result<out PasswordChangeConfirmEmailResendResponse>, ACTION>
