/*
 * Holds the email value and process id for an email-change set-email request, plus the transform
 * that turns its Result into an ACTION.
 */
package ru.quasano.sdk.auth.email.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.account.emailChange.method.EmailChangeSetEmailResponse
import ru.quasano.sdk.auth.march.Command

class ChangeEmailSetEmailCommand<ACTION>(
        val value: String,
        val processId: String,
        override val transform: (Result<EmailChangeSetEmailResponse>) -> ACTION
) : Command<Result<EmailChangeSetEmailResponse>, ACTION>
