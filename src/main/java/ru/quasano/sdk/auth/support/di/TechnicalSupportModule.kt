/*
 * Puts TechnicalSupportFragment into the fragment map under its class. Its view model starts in
 * Content and uses the one-rule business logic. Its command processor returns null for any
 * command, which is consistent because that logic never emits a command.
 */
package ru.quasano.sdk.auth.support.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.support.TechnicalSupport
import ru.quasano.sdk.auth.support.TechnicalSupportFragment
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class TechnicalSupportModule {
    /**
     * config is a kotlin Lazy whose value is read when the fragment is provided, so Config is
     * resolved then and not when the module is built.
     */
    @ClassKey(TechnicalSupportFragment::class)
    @IntoMap
    @Provides
    fun provideTechnicalSupportFragment(
        config: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper
    ): Fragment = TechnicalSupportFragment(
        RuntimeViewModelFactory("TechnicalSupport", just(TechnicalSupport.State.Content), TechnicalSupport.BusinessLogic()) { null },
        config.value, router, processMapper, resourceMapper)
}
