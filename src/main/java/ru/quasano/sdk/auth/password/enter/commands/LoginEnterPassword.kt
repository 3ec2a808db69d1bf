/*
 * Holds the sign-in password command and its executor. The command keeps the password, the process
 * id and a transform for the response. The executor sends a LoginEnterPasswordRequest through the
 * login repository inside retryWhileProcessing, then returns whatever action the transform makes
 * of the Result.
 */
package ru.quasano.sdk.auth.password.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordRequest
import ru.quasano.sdk.auth.login.method.LoginEnterPasswordResponse
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.password.create.commands.CommandExecutor

internal class LoginEnterPasswordCommand<ACTION>(
    val password: String,
    val processId: String,
    override val transform: (Result<LoginEnterPasswordResponse>) -> ACTION
) : Command<Result<LoginEnterPasswordResponse>, ACTION>

internal class LoginEnterPasswordCommandExecutor<ACTION>(
    private val repository: LoginRepository
) : CommandExecutor<ACTION, LoginEnterPasswordCommand<ACTION>> {
    override suspend fun execute(command: LoginEnterPasswordCommand<ACTION>): ACTION =
        command.transform(retryWhileProcessing { repository.enterPassword(command.processId, LoginEnterPasswordRequest(command.password)) })
}
