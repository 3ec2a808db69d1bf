/*
 * Routes the phone entry screen's set-phone commands for an account flow to the right executor.
 * Only change of phone and password recovery are accepted here.
 */
package ru.quasano.sdk.auth.phone.enter.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.Action
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.CommandProcessor
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.commands.PhoneChangeSetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.PhoneChangeSetPhoneCommandExecutor

/** Runs the account entry's set-phone commands: change of phone and password recovery. */
internal class AccountPhoneEnterCommandProcessor(
    private val phoneChangeSetPhoneCommandExecutor: PhoneChangeSetPhoneCommandExecutor<Action>,
    private val passwordRecoverySetPhoneCommandExecutor: PasswordRecoverySetPhoneCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Star projections are needed because the type argument is erased at run time. The casts to
     * Action rely on the command having been built with a transform that yields PhoneEnter
     * actions. Enrollment and migration commands reach else and throw IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is PhoneChangeSetPhoneCommand<*> -> phoneChangeSetPhoneCommandExecutor.execute(command as PhoneChangeSetPhoneCommand<Action>)
        is PasswordRecoverySetPhoneCommand<*> ->
            passwordRecoverySetPhoneCommandExecutor.execute(command as PasswordRecoverySetPhoneCommand<Action>)
        else -> error("can't execute command $command")
    }
}
