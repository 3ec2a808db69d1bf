/*
 * Supplies the phone-select screen as a Fragment to the dependency graph. The constructor or
 * create() stores the module and six providers. Each get() call pulls one value from every
 * provider, in field order, and passes them to the static providePhoneSelectFragment. That method
 * delegates to the module and rejects a null result. The static method can also be called directly
 * when the six dependencies are already at hand.
 */
package ru.quasano.sdk.auth.phone.select.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class PhoneSelectModule_ProvidePhoneSelectFragmentFactory implements Factory<Fragment> {
  /**
   * Module instance whose providePhoneSelectFragment builds the fragment; it is never replaced
   * after construction.
   */
  public final PhoneSelectModule module;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public PhoneSelectModule_ProvidePhoneSelectFragmentFactory(PhoneSelectModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Asks every provider anew on each call, so whether dependencies are shared across fragments
   * depends on how those providers are scoped, not on this class.
   */
  @Override
  public Fragment get() {
    // Arguments are evaluated left to right, so the migration repository is resolved first and the
    // analytics logger last.
    return providePhoneSelectFragment(
        module,
        migrationRepositoryProvider.get(),
        routerProvider.get(),
        processMapperProvider.get(),
        resourceMapperProvider.get(),
        serverTimeRepositoryProvider.get(),
        analyticsLoggerProvider.get());
  }

  /**
   * Same as the constructor, with identical argument order; swapping two providers would not
   * compile because their types all differ.
   */
  public static PhoneSelectModule_ProvidePhoneSelectFragmentFactory create(PhoneSelectModule module,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new PhoneSelectModule_ProvidePhoneSelectFragmentFactory(module, migrationRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  public static Fragment providePhoneSelectFragment(PhoneSelectModule module,
      MigrationRepository migrationRepository, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper, ServerTimeRepository serverTimeRepository,
      AnalyticsLogger analyticsLogger) {
    // A null from the module throws NullPointerException carrying this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        module.providePhoneSelectFragment(
            migrationRepository,
            router,
            processMapper,
            resourceMapper,
            serverTimeRepository,
            analyticsLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
