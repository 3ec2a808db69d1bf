package ru.quasano.sdk.auth

/** The host app's client id, sent with the calls that start a process. */
class ClientIdContainer(val clientId: String)
