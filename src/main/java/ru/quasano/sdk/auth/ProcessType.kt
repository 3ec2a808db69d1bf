package ru.quasano.sdk.auth

/** The kind of a process at the auth API; each kind has its own chain of steps. */
enum class ProcessType {
    LOGIN,
    ENROLLMENT,
    MIGRATION,
    PASSWORD_RECOVERY,
    CHANGE_EMAIL,
    CHANGE_PHONE,
    CHANGE_PASSWORD
}
