package ru.quasano.sdk.auth.model

/** A step's answer that moves the process on to its next step. */
interface StepSuccess {
    val process: Process
}

/** A step's answer that refuses what was sent. */
interface StepError {
    val error: ApiError
}
