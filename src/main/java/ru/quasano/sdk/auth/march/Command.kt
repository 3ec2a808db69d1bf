package ru.quasano.sdk.auth.march

/** A side effect for a command processor to run; transform turns its result into the next action. */
interface Command<RESULT, out ACTION> {
    val transform: (RESULT) -> ACTION
}
