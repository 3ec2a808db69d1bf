/*
 * Hands the sign-in entry's only command type, SignInConfirmEmailCommand, to its executor and
 * returns the resulting Action to the reducer.
 */
package ru.quasano.sdk.auth.email.confirm.impl

import ru.quasano.sdk.auth.email.confirm.EmailConfirm.Action
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.CommandProcessor
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommand
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommandExecutor
import ru.quasano.sdk.auth.march.Command

/** The sign-in entry's e-mail code calls: login, enrollment, migration and recovery. */
internal class AuthEmailConfirmCommandProcessor(
    private val signInConfirmEmail: SignInConfirmEmailCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The erased type argument is checked with a star and cast back. Any other command, such as a
     * change-process one, throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is SignInConfirmEmailCommand<*> -> signInConfirmEmail.execute(command as SignInConfirmEmailCommand<Action>)
        else -> error("can't execute command $command")
    }
}
