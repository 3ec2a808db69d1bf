/*
 * Holds the email value and process id for an enrollment set-email request, with a transform
 * mapping its Result to an ACTION.
 */
package ru.quasano.sdk.auth.email.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.enrollment.method.EnrollmentSetEmailResponse
import ru.quasano.sdk.auth.march.Command

class EnrollmentSetEmailCommand<ACTION>(
        val value: String,
        val processId: String,
        override val transform: (Result<EnrollmentSetEmailResponse>) -> ACTION
) : Command<Result<EnrollmentSetEmailResponse>, ACTION>
