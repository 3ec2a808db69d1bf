package ru.quasano.sdk.auth

/** What one run of an entry collects for the host app; one instance per entry. */
class ResultData {
    var isMarketingNewsLetterByEmailAccepted: Boolean = false
}
