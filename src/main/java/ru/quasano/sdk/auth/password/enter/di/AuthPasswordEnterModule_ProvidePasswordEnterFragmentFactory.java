/*
 * Supplies the password-entry Fragment for the sign-in flow as a Factory<Fragment>. It stores the
 * module plus eight providers, including a login repository and an analytics logger. On each get()
 * it resolves every provider and forwards the values to the module's providePasswordEnterFragment,
 * then rejects a null result. No instance is kept between calls, so repeated get() calls run the
 * module method again each time.
 */
package ru.quasano.sdk.auth.password.enter.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthPasswordEnterModule_ProvidePasswordEnterFragmentFactory implements Factory<Fragment> {
    /**
     * Module that actually constructs the fragment; kept for the factory's lifetime.
     */
    public final AuthPasswordEnterModule module;

    public final Provider<Router> routerProvider;

    public final Provider<ProcessMapper> processMapperProvider;

    /**
     * Provides a kotlin Lazy wrapper, not a Config; the factory forwards it unread, so evaluation
     * is left to whoever consumes it.
     */
    public final Provider<Lazy<Config>> lazyConfigProvider;

    public final Provider<LoginRepository> loginRepositoryProvider;

    public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

    public final Provider<ResourceMapper> resourceMapperProvider;

    public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

    public final Provider<AnalyticsLogger> analyticsLoggerProvider;

    /**
     * Assignment only; providers are first consulted in get(), so construction has no side effects
     * on the dependency graph.
     */
    public AuthPasswordEnterModule_ProvidePasswordEnterFragmentFactory(
            AuthPasswordEnterModule module,
            Provider<Router> routerProvider,
            Provider<ProcessMapper> processMapperProvider,
            Provider<Lazy<Config>> lazyConfigProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
            Provider<ResourceMapper> resourceMapperProvider,
            Provider<ServerTimeRepository> serverTimeRepositoryProvider,
            Provider<AnalyticsLogger> analyticsLoggerProvider) {
        this.module = module;
        this.routerProvider = routerProvider;
        this.processMapperProvider = processMapperProvider;
        this.lazyConfigProvider = lazyConfigProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
        this.resourceMapperProvider = resourceMapperProvider;
        this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    /**
     * Resolves all eight providers per call, in the parameter order the module method declares.
     * Because every parameter type is distinct, passing arguments in the wrong order fails to
     * compile instead of silently swapping dependencies.
     */
    @Override
    public Fragment get() {
        return providePasswordEnterFragment(module, routerProvider.get(), processMapperProvider.get(), lazyConfigProvider.get(), loginRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), resourceMapperProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
    }

    /**
     * Static counterpart of the constructor with an identical argument list.
     */
    public static AuthPasswordEnterModule_ProvidePasswordEnterFragmentFactory create(
            AuthPasswordEnterModule module,
            Provider<Router> routerProvider,
            Provider<ProcessMapper> processMapperProvider,
            Provider<Lazy<Config>> lazyConfigProvider,
            Provider<LoginRepository> loginRepositoryProvider,
            Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
            Provider<ResourceMapper> resourceMapperProvider,
            Provider<ServerTimeRepository> serverTimeRepositoryProvider,
            Provider<AnalyticsLogger> analyticsLoggerProvider) {
        return new AuthPasswordEnterModule_ProvidePasswordEnterFragmentFactory(module, routerProvider, processMapperProvider, lazyConfigProvider, loginRepositoryProvider, passwordRecoveryRepositoryProvider, resourceMapperProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
    }

    /**
     * Callable directly with already-resolved dependencies. A null from the module method makes
     * Preconditions.checkNotNull throw NullPointerException with the given message instead of
     * handing null back to get().
     */
    public static Fragment providePasswordEnterFragment(AuthPasswordEnterModule instance,
            Router router, ProcessMapper processMapper, Lazy<Config> lazyConfig,
            LoginRepository loginRepository,
            PasswordRecoveryRepository passwordRecoveryRepository, ResourceMapper resourceMapper,
            ServerTimeRepository serverTimeRepository, AnalyticsLogger analyticsLogger) {
        return Preconditions.checkNotNull(instance.providePasswordEnterFragment(router, processMapper, lazyConfig, loginRepository, passwordRecoveryRepository, resourceMapper, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
