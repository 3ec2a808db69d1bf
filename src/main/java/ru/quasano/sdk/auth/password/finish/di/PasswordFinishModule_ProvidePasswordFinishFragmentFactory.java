/*
 * Supplies the password-finish Fragment as a Factory<Fragment>. It stores the module and five
 * providers, and each get() resolves all five, passes them to the module's
 * providePasswordFinishFragment and refuses a null result. Nothing is cached, so every get() runs
 * the module method once more.
 */
package ru.quasano.sdk.auth.password.finish.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class PasswordFinishModule_ProvidePasswordFinishFragmentFactory implements Factory<Fragment> {
    public final PasswordFinishModule module;

    /**
     * Provides a kotlin Lazy wrapper that is passed on unread, so Config is not evaluated by this
     * factory.
     */
    public final Provider<Lazy<Config>> lazyConfigProvider;

    public final Provider<Router> routerProvider;

    public final Provider<ProcessMapper> processMapperProvider;

    public final Provider<ResourceMapper> resourceMapperProvider;

    public final Provider<AnalyticsLogger> analyticsLoggerProvider;

    /**
     * Only keeps references; provider lookups are deferred until get().
     */
    public PasswordFinishModule_ProvidePasswordFinishFragmentFactory(PasswordFinishModule module,
            Provider<Lazy<Config>> lazyConfigProvider, Provider<Router> routerProvider,
            Provider<ProcessMapper> processMapperProvider,
            Provider<ResourceMapper> resourceMapperProvider,
            Provider<AnalyticsLogger> analyticsLoggerProvider) {
        this.module = module;
        this.lazyConfigProvider = lazyConfigProvider;
        this.routerProvider = routerProvider;
        this.processMapperProvider = processMapperProvider;
        this.resourceMapperProvider = resourceMapperProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    @Override
    public Fragment get() {
        // Five provider calls per invocation, ordered to match the module method's parameters;
        // each provider decides whether it returns a new or shared object.
        return providePasswordFinishFragment(module, lazyConfigProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), analyticsLoggerProvider.get());
    }

    public static PasswordFinishModule_ProvidePasswordFinishFragmentFactory create(
            PasswordFinishModule module, Provider<Lazy<Config>> lazyConfigProvider,
            Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
            Provider<ResourceMapper> resourceMapperProvider,
            Provider<AnalyticsLogger> analyticsLoggerProvider) {
        return new PasswordFinishModule_ProvidePasswordFinishFragmentFactory(module, lazyConfigProvider, routerProvider, processMapperProvider, resourceMapperProvider, analyticsLoggerProvider);
    }

    /**
     * Direct entry with resolved dependencies. Preconditions.checkNotNull turns a null from the
     * module into a NullPointerException with the given message, so get() never returns null.
     */
    public static Fragment providePasswordFinishFragment(PasswordFinishModule instance,
            Lazy<Config> lazyConfig, Router router, ProcessMapper processMapper,
            ResourceMapper resourceMapper, AnalyticsLogger analyticsLogger) {
        return Preconditions.checkNotNull(instance.providePasswordFinishFragment(lazyConfig, router, processMapper, resourceMapper, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
