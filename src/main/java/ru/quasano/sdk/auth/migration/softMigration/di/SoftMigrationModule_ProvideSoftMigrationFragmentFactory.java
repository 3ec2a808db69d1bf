/*
 * Builds the soft-migration Fragment for Dagger. It stores the module and nine dependency
 * providers, and on get resolves each provider and passes the values to
 * SoftMigrationModule.provideSoftMigrationFragment. Construction and create only store references;
 * each get call asks every provider again. Both Config and RemoteConfig come as kotlin.Lazy
 * wrappers, so neither value is computed by this factory. Unlike the hard-migration factory, it
 * takes a Config and no ServerTimeRepository.
 */
package ru.quasano.sdk.auth.migration.softMigration.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.RemoteConfig;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.tmx.TmxProfiler;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class SoftMigrationModule_ProvideSoftMigrationFragmentFactory implements Factory<Fragment> {
    /**
     * Yields a Lazy wrapper rather than a Config; its value is not read anywhere in this factory.
     */
    public final Provider<Lazy<Config>> configProvider;
    public final Provider<MigrationRepository> migrationRepositoryProvider;
    public final Provider<Router> routerProvider;
    public final Provider<ProcessMapper> processMapperProvider;
    public final Provider<ResourceMapper> resourceMapperProvider;
    /**
     * Also a Lazy wrapper, passed through to the module untouched alongside the Config wrapper.
     */
    public final Provider<Lazy<RemoteConfig>> remoteConfigProvider;
    public final Provider<TmxProfiler> tmxProfilerProvider;
    public final Provider<ResultData> resultDataProvider;
    public final Provider<AnalyticsLogger> analyticsLoggerProvider;
    /**
     * Module whose provideSoftMigrationFragment does the construction; get passes it first to the
     * static helper.
     */
    public final SoftMigrationModule module;

    public SoftMigrationModule_ProvideSoftMigrationFragmentFactory(SoftMigrationModule module, Provider<Lazy<Config>> configProvider, Provider<MigrationRepository> migrationRepositoryProvider, Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<Lazy<RemoteConfig>> remoteConfigProvider, Provider<TmxProfiler> tmxProfilerProvider, Provider<ResultData> resultDataProvider, Provider<AnalyticsLogger> analyticsLoggerProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.migrationRepositoryProvider = migrationRepositoryProvider;
        this.routerProvider = routerProvider;
        this.processMapperProvider = processMapperProvider;
        this.resourceMapperProvider = resourceMapperProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.tmxProfilerProvider = tmxProfilerProvider;
        this.resultDataProvider = resultDataProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    @Override
    public Fragment get() {
        // Arguments follow the parameter order of provideSoftMigrationFragment. Whether a provider
        // returns a new or a shared object depends on its binding, not on this factory.
        return provideSoftMigrationFragment(this.module, this.configProvider.get(), this.migrationRepositoryProvider.get(), this.routerProvider.get(), this.processMapperProvider.get(), this.resourceMapperProvider.get(), this.remoteConfigProvider.get(), this.tmxProfilerProvider.get(), this.resultDataProvider.get(), this.analyticsLoggerProvider.get());
    }

    /**
     * Same as the constructor with the same argument order: the module first, then the providers
     * as get resolves them.
     */
    public static SoftMigrationModule_ProvideSoftMigrationFragmentFactory create(SoftMigrationModule module, Provider<Lazy<Config>> configProvider, Provider<MigrationRepository> migrationRepositoryProvider, Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<Lazy<RemoteConfig>> remoteConfigProvider, Provider<TmxProfiler> tmxProfilerProvider, Provider<ResultData> resultDataProvider, Provider<AnalyticsLogger> analyticsLoggerProvider) {
        return new SoftMigrationModule_ProvideSoftMigrationFragmentFactory(module, configProvider, migrationRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, remoteConfigProvider, tmxProfilerProvider, resultDataProvider, analyticsLoggerProvider);
    }

    /**
     * Usable without a factory instance. It throws NullPointerException with the given message if
     * the module returns null, so get never hands out a null Fragment.
     */
    public static Fragment provideSoftMigrationFragment(SoftMigrationModule instance, Lazy<Config> config, MigrationRepository repository, Router router, ProcessMapper processMapper, ResourceMapper resourceMapper, Lazy<RemoteConfig> remoteConfig, TmxProfiler tmxProfiler, ResultData resultData, AnalyticsLogger analyticsLogger) {
        return (Fragment) Preconditions.checkNotNull(instance.provideSoftMigrationFragment(config, repository, router, processMapper, resourceMapper, remoteConfig, tmxProfiler, resultData, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
