/*
 * Holds the new password and process id for a password-recovery set-password request, and the
 * transform that maps its Result to an ACTION.
 */
package ru.quasano.sdk.auth.password.create.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoverySetPasswordResponse

internal class PasswordRecoverySetPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<PasswordRecoverySetPasswordResponse>) -> ACTION
) : Command<Result<PasswordRecoverySetPasswordResponse>, ACTION>
