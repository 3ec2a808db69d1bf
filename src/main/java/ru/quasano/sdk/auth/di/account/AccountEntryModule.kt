/*
 * Supplies an entry's graph with a Router, a ProcessMapper, a ResourceMapper and the fragment
 * factory. Each method builds a new object on every call, so any sharing is left to whoever calls
 * them.
 */
package ru.quasano.sdk.auth.di.account

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import ru.quasano.sdk.auth.di.ActivityFragmentFactory
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
class AccountEntryModule {
    @Provides
    fun provideRouter(): Router = Router()

    @Provides
    fun provideProcessMapper(): ProcessMapper = ProcessMapper()

    @Provides
    fun provideFailureMapper(context: Context): ResourceMapper = ResourceMapper(context)

    /**
     * JvmSuppressWildcards keeps the Java parameter as Provider<Fragment> rather than a wildcard
     * type, so it matches the class-keyed map binding.
     */
    @Provides
    fun providesAccountEntryActivityFragmentFactory(
        fragmentFactories: Map<Class<*>, @JvmSuppressWildcards Provider<Fragment>>
    ): ActivityFragmentFactory = ActivityFragmentFactory(fragmentFactories)
}
