package ru.quasano.sdk.auth

/** Settings that the host app hands to the SDK when it starts an entry. */
class Config(val accessToken: String? = null)
