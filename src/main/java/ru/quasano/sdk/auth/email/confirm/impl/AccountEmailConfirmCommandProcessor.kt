/*
 * Routes each command of the account entry's e-mail code screen to the executor that runs it and
 * returns that executor's Action to EmailConfirmBusinessLogic. The reducer builds each command and
 * attaches the transform that turns a server result into an Action; this class only matches the
 * command's class. Seven executors cover confirm, resend and forgot for e-mail change and for
 * password change, plus the sign-in confirm command.
 */
package ru.quasano.sdk.auth.email.confirm.impl

import ru.quasano.sdk.auth.email.confirm.EmailConfirm.Action
import ru.quasano.sdk.auth.email.confirm.EmailConfirm.CommandProcessor
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailForgotCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailForgotCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailResendCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmResendCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailForgotCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailForgotCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailResendCommand
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmResendCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommand
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommandExecutor
import ru.quasano.sdk.auth.march.Command

/** The account entry's e-mail code calls: change of e-mail, change of password and recovery. */
internal class AccountEmailConfirmCommandProcessor(
    private val changeEmailConfirm: ChangeEmailConfirmCommandExecutor<Action>,
    private val changeEmailResend: ChangeEmailConfirmResendCommandExecutor<Action>,
    private val changeEmailForgot: ChangeEmailConfirmEmailForgotCommandExecutor<Action>,
    private val changePasswordConfirm: ChangePasswordConfirmCommandExecutor<Action>,
    private val changePasswordResend: ChangePasswordConfirmResendCommandExecutor<Action>,
    private val changePasswordForgot: ChangePasswordConfirmEmailForgotCommandExecutor<Action>,
    private val recoveryConfirm: SignInConfirmEmailCommandExecutor<Action>
) : CommandProcessor {
    /**
     * The match uses a star projection because the type argument is erased at runtime, then casts
     * the command back to the Action variant the executors take, hence the suppressed warning.
     * Each command class appears once, so branch order does not change the result. Any other
     * command throws IllegalStateException from error(), and the exception reaches whoever called
     * invoke instead of a null Action.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(command: Command<*, Action>): Action? = when (command) {
        is ChangeEmailConfirmEmailCommand<*> -> changeEmailConfirm.execute(command as ChangeEmailConfirmEmailCommand<Action>)
        is ChangeEmailConfirmEmailResendCommand<*> -> changeEmailResend.execute(command as ChangeEmailConfirmEmailResendCommand<Action>)
        is ChangeEmailConfirmEmailForgotCommand<*> -> changeEmailForgot.execute(command as ChangeEmailConfirmEmailForgotCommand<Action>)
        is ChangePasswordConfirmEmailCommand<*> -> changePasswordConfirm.execute(command as ChangePasswordConfirmEmailCommand<Action>)
        is ChangePasswordConfirmEmailResendCommand<*> -> changePasswordResend.execute(command as ChangePasswordConfirmEmailResendCommand<Action>)
        is ChangePasswordConfirmEmailForgotCommand<*> -> changePasswordForgot.execute(command as ChangePasswordConfirmEmailForgotCommand<Action>)
        is SignInConfirmEmailCommand<*> -> recoveryConfirm.execute(command as SignInConfirmEmailCommand<Action>)
        else -> error("can't execute command $command")
    }
}
