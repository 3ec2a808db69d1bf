/*
 * Builds the password-finish screen and registers it in a Dagger map of fragments keyed by
 * PasswordFinishFragment's class. The provider puts together a business logic, with optional
 * analytics, and a view-model factory that starts in the Content state and runs commands through
 * PasswordFinishCommandProcessor. It then hands that factory, the config, the router and the
 * mappers to the fragment.
 */
package ru.quasano.sdk.auth.password.finish.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.password.finish.PasswordFinish
import ru.quasano.sdk.auth.password.finish.PasswordFinishFragment
import ru.quasano.sdk.auth.password.finish.impl.PasswordFinishAnalyticsLogger
import ru.quasano.sdk.auth.password.finish.impl.PasswordFinishBusinessLogic
import ru.quasano.sdk.auth.password.finish.impl.PasswordFinishCommandProcessor
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
class PasswordFinishModule {

    @Provides
    @IntoMap
    @ClassKey(PasswordFinishFragment::class)
    fun providePasswordFinishFragment(
        lazyConfig: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // When no AnalyticsLogger is bound, the logger is null, so the business logic gets null
        // and skips logging.
        val businessLogic = PasswordFinishBusinessLogic(
            analyticsLogger?.let(::PasswordFinishAnalyticsLogger)
        )
        val viewModelFactory = RuntimeViewModelFactory(
            "passwordFinish",
            PasswordFinish.State.Content.just(),
            businessLogic,
            PasswordFinishCommandProcessor()::invoke
        )
        // Reading lazyConfig.value here resolves the Config each time this provider builds a
        // fragment.
        return PasswordFinishFragment(
            viewModelFactory,
            lazyConfig.value,
            router,
            processMapper,
            resourceMapper
        )
    }

}
