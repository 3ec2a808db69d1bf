/*
 * Builds the login entry Fragment for Dagger by resolving eight dependency providers and passing
 * their values to LoginEnterModule.provideLoginEnterFragment. The constructor and create only
 * store the module and the providers, so nothing is resolved until get is called. Each call to get
 * asks every provider again, then delegates to the static provideLoginEnterFragment, which can
 * also be called without a factory instance. Config arrives wrapped in kotlin.Lazy: the provider
 * supplies the wrapper, and this factory never computes the config value itself.
 */
package ru.quasano.sdk.auth.login.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class LoginEnterModule_ProvideLoginEnterFragmentFactory implements Factory<Fragment> {
    /**
     * Yields a Lazy wrapper rather than a Config; get passes the wrapper along without reading its
     * value.
     */
    public final Provider<Lazy<Config>> configProvider;
    public final Provider<LoginRepository> loginRepositoryProvider;
    public final Provider<Router> routerProvider;
    public final Provider<ProcessMapper> processMapperProvider;
    public final Provider<ResourceMapper> resourceMapperProvider;
    public final Provider<ResultData> resultDataProvider;
    public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;
    public final Provider<AnalyticsLogger> analyticsLoggerProvider;
    /**
     * Module whose provideLoginEnterFragment does the actual construction; get passes it first to
     * the static helper.
     */
    public final LoginEnterModule module;

    public LoginEnterModule_ProvideLoginEnterFragmentFactory(LoginEnterModule module, Provider<Lazy<Config>> configProvider, Provider<LoginRepository> loginRepositoryProvider, Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider, Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<AnalyticsLogger> analyticsLoggerProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.loginRepositoryProvider = loginRepositoryProvider;
        this.routerProvider = routerProvider;
        this.processMapperProvider = processMapperProvider;
        this.resourceMapperProvider = resourceMapperProvider;
        this.resultDataProvider = resultDataProvider;
        this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    @Override
    public Fragment get() {
        // Providers are resolved in the parameter order of the module method. Whether a provider
        // returns a fresh or a shared object depends on its binding, not on this factory.
        return provideLoginEnterFragment(this.module, this.configProvider.get(), this.loginRepositoryProvider.get(), this.routerProvider.get(), this.processMapperProvider.get(), this.resourceMapperProvider.get(), this.resultDataProvider.get(), this.serverTimeRepositoryProvider.get(), this.analyticsLoggerProvider.get());
    }

    /**
     * Same as the constructor with the same argument order: the module first, then the providers
     * in the order get resolves them.
     */
    public static LoginEnterModule_ProvideLoginEnterFragmentFactory create(LoginEnterModule module, Provider<Lazy<Config>> configProvider, Provider<LoginRepository> loginRepositoryProvider, Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider, Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<AnalyticsLogger> analyticsLoggerProvider) {
        return new LoginEnterModule_ProvideLoginEnterFragmentFactory(module, configProvider, loginRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
    }

    /**
     * Throws NullPointerException with the given message if the module returns null, so callers of
     * get never receive a null Fragment.
     */
    public static Fragment provideLoginEnterFragment(LoginEnterModule instance, Lazy<Config> config, LoginRepository loginRepository, Router router, ProcessMapper processMapper, ResourceMapper resourceMapper, ResultData resultData, ServerTimeRepository serverTimeRepository, AnalyticsLogger analyticsLogger) {
        return (Fragment) Preconditions.checkNotNull(instance.provideLoginEnterFragment(config, loginRepository, router, processMapper, resourceMapper, resultData, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
