package ru.quasano.sdk.auth.loading.commands

import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.Result
import ru.quasano.sdk.auth.march.Command

/** Starts a process of processType; the result holds that type's start response. */
internal class StartProcessCommand<ACTION : Any>(
    val processType: ProcessType,
    override val transform: (Result<Any>) -> ACTION
) : Command<Result<Any>, ACTION>
