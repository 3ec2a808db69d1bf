/*
 * Carries the new password and process id for a password-change set-password request, plus the
 * transform that turns its Result into an ACTION.
 */
package ru.quasano.sdk.auth.password.create.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeSetPasswordResponse
import ru.quasano.sdk.auth.march.Command

internal class PasswordChangeSetPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<PasswordChangeSetPasswordResponse>) -> ACTION
) : Command<Result<PasswordChangeSetPasswordResponse>, ACTION>
