/*
 * Routes a password-setting command of the sign-in entry to one of three executors: enrollment,
 * migration or password recovery. It returns the action the chosen executor makes from its result.
 * Any other command falls to the error branch, and that includes the
 * PasswordChangeSetPasswordCommand that PasswordCreateBusinessLogic builds for CHANGE_PASSWORD.
 */
package ru.quasano.sdk.auth.password.create.impl

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.password.create.PasswordCreate.Action
import ru.quasano.sdk.auth.password.create.PasswordCreate.CommandProcessor
import ru.quasano.sdk.auth.password.create.commands.EnrollmentSetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.EnrollmentSetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.commands.MigrationSetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.MigrationSetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommand
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommandExecutor

internal class AuthPasswordCreateCommandProcessor(
    private val enrollmentSetPasswordCommandExecutor: EnrollmentSetPasswordCommandExecutor<Action>,
    private val migrationSetPasswordCommandExecutor: MigrationSetPasswordCommandExecutor<Action>,
    private val passwordRecoverySetPasswordCommandExecutor: PasswordRecoverySetPasswordCommandExecutor<Action>
) : CommandProcessor {
    /**
     * Each branch casts after a star-projected is-check, because the type argument can't be tested
     * at run time. The executors are typed to Action, which matches this processor's signature.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is EnrollmentSetPasswordCommand<*> -> enrollmentSetPasswordCommandExecutor.execute(command as EnrollmentSetPasswordCommand<Action>)
        is MigrationSetPasswordCommand<*> -> migrationSetPasswordCommandExecutor.execute(command as MigrationSetPasswordCommand<Action>)
        is PasswordRecoverySetPasswordCommand<*> -> passwordRecoverySetPasswordCommandExecutor.execute(command as PasswordRecoverySetPasswordCommand<Action>)
        else -> error("can't execute command $command")
    }
}
