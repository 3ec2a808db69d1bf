/*
 * Dagger factory that produces the email-select screen's Fragment. It holds the module and seven
 * providers, and each get() resolves every provider and passes the results to the module's
 * provideEmailSelectFragment. The static create() only wires the factory together. The static
 * provideEmailSelectFragment can also be called with already-resolved values. Both paths end in
 * the same null check on the module's result.
 */
package ru.quasano.sdk.auth.email.select.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class EmailSelectModule_ProvideEmailSelectFragmentFactory implements Factory<Fragment> {
  /**
   * Module instance whose provideEmailSelectFragment method actually builds the fragment; this
   * factory only gathers its arguments.
   */
  public final EmailSelectModule module;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public EmailSelectModule_ProvideEmailSelectFragmentFactory(
      EmailSelectModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.resultDataProvider = resultDataProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Fragment get() {
    // Each call asks every provider for a value, in the module method's parameter order, before
    // the module runs; whether a new Fragment comes back each time is decided by the module
    // method, not here.
    return provideEmailSelectFragment(module, migrationRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Only stores the module and providers, so no dependency is resolved and no fragment is built
   * until get() is called.
   */
  public static EmailSelectModule_ProvideEmailSelectFragmentFactory create(
      EmailSelectModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new EmailSelectModule_ProvideEmailSelectFragmentFactory(module, migrationRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Shared construction path for get() and for callers that already hold the resolved
   * dependencies.
   */
  public static Fragment provideEmailSelectFragment(EmailSelectModule instance,
      MigrationRepository migrationRepository, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper, ResultData resultData, ServerTimeRepository serverTimeRepository,
      AnalyticsLogger analyticsLogger) {
    // A null from the module method makes Preconditions.checkNotNull throw a NullPointerException
    // with this message, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideEmailSelectFragment(migrationRepository, router, processMapper, resourceMapper, resultData, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
