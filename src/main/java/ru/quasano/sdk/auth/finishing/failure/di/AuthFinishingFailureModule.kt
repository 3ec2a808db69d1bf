/*
 * Registers the failure screen in Dagger's fragment map under its class key, so each call of the
 * provider builds a new fragment with its own view model factory.
 */
package ru.quasano.sdk.auth.finishing.failure.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.quasano.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class AuthFinishingFailureModule {
    /**
     * The view model starts in Content. The command lambda returns null for every command it is
     * given, so this screen has no command work of its own.
     */
    @ClassKey(AuthFinishingFailureFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideAuthFinishingFailureFragment(
        lazyConfig: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper
    ): Fragment = AuthFinishingFailureFragment(
        RuntimeViewModelFactory("AuthFinishingFailure", just(AuthFinishingFailure.State.Content),
            AuthFinishingFailure.BusinessLogic()) { null },
        router, processMapper, resourceMapper)
}
