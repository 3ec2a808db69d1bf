/*
 * Command holding an entered identifier and its process id, whose transform maps the
 * identifier-entry result into an action of the caller's type.
 */
package ru.quasano.sdk.auth.login.commands

import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.login.method.LoginEnterIdentifierResponse
import ru.quasano.sdk.auth.march.Command

internal class EnterIdentifierCommand<ACTION : Any>(
    val value: String,
    val processId: String,
    override val transform: (Result<LoginEnterIdentifierResponse>) -> ACTION
) : Command<Result<LoginEnterIdentifierResponse>, ACTION>
