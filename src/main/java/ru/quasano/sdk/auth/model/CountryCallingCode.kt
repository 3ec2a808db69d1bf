package ru.quasano.sdk.auth.model

import java.io.Serializable

/** A country and its calling code, as a phone number starts with it ("+7"). */
data class CountryCallingCode(val country: String, val code: String) : Serializable
