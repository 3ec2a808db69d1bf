package ru.quasano.sdk.auth.model

import java.io.Serializable

/** One of the accounts a process offers to choose from: its id and how it is shown. */
data class AccountItem(val id: String, val title: String) : Serializable
