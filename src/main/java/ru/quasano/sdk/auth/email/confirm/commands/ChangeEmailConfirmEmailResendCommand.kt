/*
 * Holds the process id whose confirmation email should be resent and the transform that converts
 * the repository's resend result into the caller's action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResendResponse
import ru.quasano.sdk.auth.march.Command

internal class ChangeEmailConfirmEmailResendCommand<out ACTION>(
    val processId: String,
    override val transform: (Result<EmailChangeConfirmEmailResendResponse>) -> ACTION
) : Command<Result<EmailChangeConfirmEmailResendResponse>, ACTION>
