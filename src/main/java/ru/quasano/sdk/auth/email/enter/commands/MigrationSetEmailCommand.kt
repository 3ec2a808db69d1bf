/*
 * Holds the email value and process id for a migration set-email request, with a transform mapping
 * its Result to an ACTION.
 */
package ru.quasano.sdk.auth.email.enter.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.migration.method.MigrationSetEmailResponse

class MigrationSetEmailCommand<ACTION>(
        val value: String,
        val processId: String,
        override val transform: (Result<MigrationSetEmailResponse>) -> ACTION
) : Command<Result<MigrationSetEmailResponse>, ACTION>
