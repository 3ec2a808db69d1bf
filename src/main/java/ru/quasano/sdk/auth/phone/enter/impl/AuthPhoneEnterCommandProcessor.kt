/*
 * Routes the phone entry screen's set-phone commands for the sign-in flows (enrollment, migration
 * and password recovery) to their executors.
 */
package ru.quasano.sdk.auth.phone.enter.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.Action
import ru.quasano.sdk.auth.phone.enter.PhoneEnter.CommandProcessor
import ru.quasano.sdk.auth.phone.enter.commands.EnrollmentSetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.EnrollmentSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommand
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommandExecutor

/** Runs the sign-in processes' set-phone commands. */
internal class AuthPhoneEnterCommandProcessor(
    private val enrollmentSetPhoneCommandExecutor: EnrollmentSetPhoneCommandExecutor<Action>,
    private val migrationSetPhoneCommandExecutor: MigrationSetPhoneCommandExecutor<Action>,
    private val passwordRecoverySetPhoneCommandExecutor: PasswordRecoverySetPhoneCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Star projections are needed because the type argument is erased, and each cast restores the
     * Action type. A PhoneChangeSetPhoneCommand is not handled here: it reaches else and throws
     * IllegalStateException, so the phone change flow must use the account processor.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is EnrollmentSetPhoneCommand<*> -> enrollmentSetPhoneCommandExecutor.execute(command as EnrollmentSetPhoneCommand<Action>)
        is MigrationSetPhoneCommand<*> -> migrationSetPhoneCommandExecutor.execute(command as MigrationSetPhoneCommand<Action>)
        is PasswordRecoverySetPhoneCommand<*> ->
            passwordRecoverySetPhoneCommandExecutor.execute(command as PasswordRecoverySetPhoneCommand<Action>)
        else -> error("can't execute command $command")
    }
}
