package ru.quasano.sdk.auth

/** Server-driven texts and switches of the screens; the defaults apply when the server gives none. */
class RemoteConfig(
    val addEmailTitle: String? = null,
    val emailCheckboxVisible: Boolean = false,
    val emailCheckboxTitle: String? = null
)
