package ru.quasano.sdk.auth.di

import javax.inject.Provider

/** A provider that creates its value once (a scoped binding), for the hand-wired entry components. */
internal fun <T> single(provider: Provider<T>): Provider<T> {
    val value by lazy { provider.get() }
    return Provider { value }
}
