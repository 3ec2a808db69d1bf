/*
 * Describes a confirmEmailForgot request for an email change. It needs only the process id, and
 * its transform turns the repository's forgot-path response result into the caller's action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailForgotSuccessResponse
import ru.quasano.sdk.auth.march.Command

internal class ChangeEmailConfirmEmailForgotCommand<out ACTION>(
    val processId: String,
    override val transform: (Result<EmailChangeConfirmEmailForgotResponse>) -> ACTION
) : Command<Result<EmailChangeConfirmEmailForgotSuccessResponse>, ACTION>
