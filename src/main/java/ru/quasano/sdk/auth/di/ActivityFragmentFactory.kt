package ru.quasano.sdk.auth.di

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Provider

/** Builds the entry's screens from their providers; other fragments are built the default way. */
class ActivityFragmentFactory(private val providers: Map<Class<*>, Provider<Fragment>>) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        providers[loadFragmentClass(classLoader, className)]?.get() ?: super.instantiate(classLoader, className)
}
