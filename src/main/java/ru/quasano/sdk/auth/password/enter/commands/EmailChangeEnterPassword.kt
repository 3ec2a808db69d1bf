/*
 * Pairs the e-mail change password command with the executor that sends it. The command carries
 * the entered password, the process id and a result transform. The executor wraps the repository's
 * enterPassword call in retryWhileProcessing and passes the Result to the command's transform,
 * returning that action to the command processor.
 */
package ru.quasano.sdk.auth.password.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordRequest
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeEnterPasswordResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor

internal class EmailChangeEnterPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<EmailChangeEnterPasswordResponse>) -> ACTION
) : Command<Result<EmailChangeEnterPasswordResponse>, ACTION>

internal class EmailChangeEnterPasswordCommandExecutor<ACTION>(
    private val repository: EmailChangeRepository
) : CommandExecutor<ACTION, EmailChangeEnterPasswordCommand<ACTION>> {
    override suspend fun execute(command: EmailChangeEnterPasswordCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.enterPassword(command.processId, EmailChangeEnterPasswordRequest(command.password)) })
}
