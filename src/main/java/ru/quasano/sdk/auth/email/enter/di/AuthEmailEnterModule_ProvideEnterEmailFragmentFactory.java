/*
 * Supplies the email-entry Fragment for the sign-in flow by fetching one value from each of nine
 * providers and passing them to the module's provideEnterEmailFragment. The constructor and create
 * only keep the module and providers. get re-queries every provider on each call and hands the
 * results to the static provideEnterEmailFragment, which throws NullPointerException if the module
 * returns null. Unlike the account variant, it takes enrollment and migration repositories and an
 * analytics logger instead of the email-change repository. RemoteConfig comes wrapped in
 * kotlin.Lazy, so it is computed only when first read.
 */
package ru.quasano.sdk.auth.email.enter.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.RemoteConfig;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthEmailEnterModule_ProvideEnterEmailFragmentFactory implements Factory<Fragment> {
  /**
   * Module whose provideEnterEmailFragment performs the construction.
   */
  public final AuthEmailEnterModule module;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  /**
   * Provides a kotlin.Lazy, deferring computation of the RemoteConfig value until first access.
   */
  public final Provider<Lazy<RemoteConfig>> remoteConfigProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Analytics logger forwarded to the module together with the other dependencies.
   */
  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Stores references only; no provider is queried during construction.
   */
  public AuthEmailEnterModule_ProvideEnterEmailFragmentFactory(AuthEmailEnterModule module,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.resultDataProvider = resultDataProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Fragment get() {
    // Each provider's get runs on every call, in parameter order; if one throws, no Fragment is
    // built.
    return provideEnterEmailFragment(module, enrollmentRepositoryProvider.get(), migrationRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), remoteConfigProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static wrapper around the constructor with identical parameters.
   */
  public static AuthEmailEnterModule_ProvideEnterEmailFragmentFactory create(
      AuthEmailEnterModule module, Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthEmailEnterModule_ProvideEnterEmailFragmentFactory(module, enrollmentRepositoryProvider, migrationRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, remoteConfigProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Path used by get, also callable with ready values; argument order must match the module's
   * method.
   */
  public static Fragment provideEnterEmailFragment(AuthEmailEnterModule instance,
      EnrollmentRepository enrollmentRepository, MigrationRepository migrationRepository,
      Router router, ProcessMapper processMapper, ResourceMapper resourceMapper,
      ResultData resultData, Lazy<RemoteConfig> remoteConfig,
      ServerTimeRepository serverTimeRepository, AnalyticsLogger analyticsLogger) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of returning null.
    return Preconditions.checkNotNull(instance.provideEnterEmailFragment(enrollmentRepository, migrationRepository, router, processMapper, resourceMapper, resultData, remoteConfig, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
