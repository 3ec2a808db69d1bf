/*
 * Carries the confirmation code and process id for one password-change email confirmation, plus
 * the transform that maps its repository result to an action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailResponse
import ru.quasano.sdk.auth.march.Command

internal class ChangePasswordConfirmEmailCommand<ACTION>(
    val code: String,
    val processId: String,
    override val transform: (Result<out PasswordChangeConfirmEmailResponse>) -> ACTION
) : Command<Result<out PasswordChangeConfirmEmailResponse>, ACTION>
