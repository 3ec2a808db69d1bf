/*
 * Carries the confirmation code and process id for one email-change confirmation request, plus the
 * transform that turns the repository result into the caller's action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeConfirmEmailResponse
import ru.quasano.sdk.auth.march.Command

internal class ChangeEmailConfirmEmailCommand<out ACTION>(
    val code: String,
    val processId: String,
    override val transform: (Result<EmailChangeConfirmEmailResponse>) -> ACTION
) : Command<Result<EmailChangeConfirmEmailResponse>, ACTION>
