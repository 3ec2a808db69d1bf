/*
 * Builds the hard-migration Fragment for Dagger. It stores the module and nine dependency
 * providers, and on get resolves each provider and passes the values to
 * HardMigrationModule.provideHardMigrationFragment. Nothing is resolved at construction or in
 * create, and each get call asks every provider again. RemoteConfig is supplied as a kotlin.Lazy
 * wrapper, so this factory never computes its value. Compared with the login factory, it takes a
 * MigrationRepository, a RemoteConfig and a TmxProfiler, and no Config.
 */
package ru.quasano.sdk.auth.migration.hardMigration.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.RemoteConfig;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.tmx.TmxProfiler;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class HardMigrationModule_ProvideHardMigrationFragmentFactory implements Factory<Fragment> {
    public final Provider<MigrationRepository> migrationRepositoryProvider;
    public final Provider<Router> routerProvider;
    public final Provider<ProcessMapper> processMapperProvider;
    public final Provider<ResourceMapper> resourceMapperProvider;
    /**
     * Yields the Lazy wrapper itself; get hands it through to the module without reading its
     * value.
     */
    public final Provider<Lazy<RemoteConfig>> remoteConfigProvider;
    public final Provider<TmxProfiler> tmxProfilerProvider;
    public final Provider<ResultData> resultDataProvider;
    public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;
    public final Provider<AnalyticsLogger> analyticsLoggerProvider;
    /**
     * Module whose provideHardMigrationFragment performs the construction; get passes it first to
     * the static helper.
     */
    public final HardMigrationModule module;

    public HardMigrationModule_ProvideHardMigrationFragmentFactory(HardMigrationModule module, Provider<MigrationRepository> migrationRepositoryProvider, Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<Lazy<RemoteConfig>> remoteConfigProvider, Provider<TmxProfiler> tmxProfilerProvider, Provider<ResultData> resultDataProvider, Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<AnalyticsLogger> analyticsLoggerProvider) {
        this.module = module;
        this.migrationRepositoryProvider = migrationRepositoryProvider;
        this.routerProvider = routerProvider;
        this.processMapperProvider = processMapperProvider;
        this.resourceMapperProvider = resourceMapperProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.tmxProfilerProvider = tmxProfilerProvider;
        this.resultDataProvider = resultDataProvider;
        this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
    }

    @Override
    public Fragment get() {
        // Arguments must follow the parameter order of provideHardMigrationFragment. Whether each
        // provider hands back a new or a shared object is decided by its binding, not here.
        return provideHardMigrationFragment(this.module, this.migrationRepositoryProvider.get(), this.routerProvider.get(), this.processMapperProvider.get(), this.resourceMapperProvider.get(), this.remoteConfigProvider.get(), this.tmxProfilerProvider.get(), this.resultDataProvider.get(), this.serverTimeRepositoryProvider.get(), this.analyticsLoggerProvider.get());
    }

    /**
     * Static alternative to the constructor with identical argument order: the module first, then
     * the providers in the order get resolves them.
     */
    public static HardMigrationModule_ProvideHardMigrationFragmentFactory create(HardMigrationModule module, Provider<MigrationRepository> migrationRepositoryProvider, Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider, Provider<Lazy<RemoteConfig>> remoteConfigProvider, Provider<TmxProfiler> tmxProfilerProvider, Provider<ResultData> resultDataProvider, Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<AnalyticsLogger> analyticsLoggerProvider) {
        return new HardMigrationModule_ProvideHardMigrationFragmentFactory(module, migrationRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, remoteConfigProvider, tmxProfilerProvider, resultDataProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
    }

    /**
     * Can be called without a factory instance. It throws NullPointerException with the given
     * message if the module returns null, so get never yields a null Fragment.
     */
    public static Fragment provideHardMigrationFragment(HardMigrationModule instance, MigrationRepository repository, Router router, ProcessMapper processMapper, ResourceMapper resourceMapper, Lazy<RemoteConfig> remoteConfig, TmxProfiler tmxProfiler, ResultData resultData, ServerTimeRepository serverTimeRepository, AnalyticsLogger analyticsLogger) {
        return (Fragment) Preconditions.checkNotNull(instance.provideHardMigrationFragment(repository, router, processMapper, resourceMapper, remoteConfig, tmxProfiler, resultData, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
