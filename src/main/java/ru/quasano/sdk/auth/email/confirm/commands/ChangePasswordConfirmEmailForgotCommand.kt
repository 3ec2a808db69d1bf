/*
 * Holds only the process id for the forgot-password email confirmation, along with the transform
 * that maps its repository result to the caller's action.
 */
package ru.quasano.sdk.auth.email.confirm.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeConfirmEmailForgotResponse
import ru.quasano.sdk.auth.march.Command

internal class ChangePasswordConfirmEmailForgotCommand<ACTION>(
    val processId: String,
    override val transform: (Result<out PasswordChangeConfirmEmailForgotResponse>) -> ACTION
) : Command<Result<out PasswordChangeConfirmEmailForgotResponse>, ACTION>
