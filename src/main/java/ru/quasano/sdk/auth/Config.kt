package ru.quasano.sdk.auth

/**
 * Settings that the host app hands to the SDK when it starts an entry; contactsUri and faqUri are
 * what the support contacts and the FAQ open.
 */
class Config(val accessToken: String? = null, val contactsUri: String? = null, val faqUri: String? = null)
