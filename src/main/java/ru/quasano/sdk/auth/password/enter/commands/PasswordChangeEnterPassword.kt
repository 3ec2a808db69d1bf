/*
 * Holds the password-change command that sends the current password, and its executor. The
 * executor builds a PasswordChangeEnterPasswordRequest from the password and calls the repository
 * with the process id inside retryWhileProcessing. It then hands the Result to the command's
 * transform.
 */
package ru.quasano.sdk.auth.password.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordRequest
import ru.quasano.sdk.auth.account.passwordChange.method.PasswordChangeEnterPasswordResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor

internal class PasswordChangeEnterPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<PasswordChangeEnterPasswordResponse>) -> ACTION
) : Command<Result<PasswordChangeEnterPasswordResponse>, ACTION>

internal class PasswordChangeEnterPasswordCommandExecutor<ACTION>(
    private val repository: PasswordChangeRepository
) : CommandExecutor<ACTION, PasswordChangeEnterPasswordCommand<ACTION>> {
    /**
     * The action returned here is what the command processor gives back to the view model.
     */
    override suspend fun execute(command: PasswordChangeEnterPasswordCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.enterPassword(command.processId, PasswordChangeEnterPasswordRequest(command.password)) })
}
