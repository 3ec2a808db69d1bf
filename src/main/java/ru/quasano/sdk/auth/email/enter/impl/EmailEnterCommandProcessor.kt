/*
 * Two processors route the e-mail entry screen's commands to executors by class and return each
 * executor's Action to the reducer. One serves the sign-in entry and covers enrollment and
 * migration; the other serves the account entry and covers change of e-mail. Each is built by its
 * own Dagger module.
 */
package ru.quasano.sdk.auth.email.enter.impl

import ru.quasano.sdk.auth.email.enter.EmailEnter.Action
import ru.quasano.sdk.auth.email.enter.EmailEnter.CommandProcessor
import ru.quasano.sdk.auth.email.enter.commands.ChangeEmailSetEmailCommand
import ru.quasano.sdk.auth.email.enter.commands.ChangeEmailSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.enter.commands.EnrollmentSetEmailCommand
import ru.quasano.sdk.auth.email.enter.commands.EnrollmentSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommand
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommandExecutor
import ru.quasano.sdk.auth.march.Command

/** The sign-in entry's e-mail calls: enrollment and migration. */
internal class AuthEmailEnterCommandProcessor(
    private val enrollmentSetEmailCommandExecutor: EnrollmentSetEmailCommandExecutor<Action>,
    private val migrationSetEmailCommandExecutor: MigrationSetEmailCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The erased type argument is matched with a star and cast back, hence the suppressed warning.
     * A change-of-e-mail command throws IllegalStateException here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is EnrollmentSetEmailCommand<*> -> enrollmentSetEmailCommandExecutor.execute(command as EnrollmentSetEmailCommand<Action>)
        is MigrationSetEmailCommand<*> -> migrationSetEmailCommandExecutor.execute(command as MigrationSetEmailCommand<Action>)
        else -> error("can't execute command $command")
    }
}

/** The account entry's e-mail call: change of e-mail. */
internal class AccountEmailEnterCommandProcessor(
    private val changeEmailSetEmailCommandExecutor: ChangeEmailSetEmailCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Enrollment and migration commands are not handled here and throw IllegalStateException
     * through error().
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is ChangeEmailSetEmailCommand<*> -> changeEmailSetEmailCommandExecutor.execute(command as ChangeEmailSetEmailCommand<Action>)
        else -> error("can't execute command $command")
    }
}
