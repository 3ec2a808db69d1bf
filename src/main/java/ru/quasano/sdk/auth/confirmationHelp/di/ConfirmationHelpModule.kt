/*
 * Registers the confirmation-help screen's provider in the fragment map, keyed by its class, where
 * ActivityFragmentFactory looks it up.
 */
package ru.quasano.sdk.auth.confirmationHelp.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.confirmationHelp.ConfirmationHelp
import ru.quasano.sdk.auth.confirmationHelp.ConfirmationHelpFragment
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class ConfirmationHelpModule {
    /**
     * Unscoped: each call builds a new fragment and view-model factory, starting from Content. The
     * trailing lambda returns null for whatever it gets, and ConfirmationHelp.BusinessLogic never
     * returns a command.
     */
    @ClassKey(ConfirmationHelpFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideConfirmationHelpFragment(
        config: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper
    ): Fragment = ConfirmationHelpFragment(
        RuntimeViewModelFactory("ConfirmationHelp", just(ConfirmationHelp.State.Content), ConfirmationHelp.BusinessLogic()) { null },
        router, processMapper, resourceMapper)
}
