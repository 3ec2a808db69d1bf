/*
 * Executes no commands: any command reaching it throws IllegalStateException from error(), naming
 * that command.
 */
package ru.quasano.sdk.auth.password.finish.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.password.finish.PasswordFinish

internal class PasswordFinishCommandProcessor : PasswordFinish.CommandProcessor {
    override suspend fun invoke(command: Command<*, PasswordFinish.Action>): PasswordFinish.Action? {
        error("can't execute command $command")
    }
}
