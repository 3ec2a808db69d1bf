/*
 * Defines the command that starts a password recovery process and the executor that runs it. The
 * command carries nothing but its transform.
 */
package ru.quasano.sdk.auth.password.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.passwordRecovery.method.PasswordRecoveryStartResponse

/** Starts a password recovery process; transform maps its first step (or the refusal) to an action. */
internal class PasswordRecoveryStartCommand<ACTION>(
    override val transform: (Result<PasswordRecoveryStartResponse>) -> ACTION
) : Command<Result<PasswordRecoveryStartResponse>, ACTION>

internal class PasswordRecoveryStartCommandExecutor<ACTION>(
    private val repository: PasswordRecoveryRepository
) : CommandExecutor<ACTION, PasswordRecoveryStartCommand<ACTION>> {
    /**
     * No process id or password is passed to repository.start(). Its Result goes through
     * retryWhileProcessing and then into transform.
     */
    override suspend fun execute(command: PasswordRecoveryStartCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.start() })
}
