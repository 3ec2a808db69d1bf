/*
 * Supplies the phone-entry screen for the sign-in flows as a Dagger Factory of Fragment, using
 * enrollment, migration and password recovery repositories plus the shared routing, config,
 * resource, server-time and analytics dependencies. get() resolves the ten providers and delegates
 * to the static providePhoneEnterFragment. That method invokes the module and refuses a null
 * Fragment. Unlike the sign-in confirmation factory, no login repository is involved. As with the
 * account entry factory, the router precedes the config in every positional list.
 */
package ru.quasano.sdk.auth.phone.enter.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthPhoneEnterModule_ProvidePhoneEnterFragmentFactory implements Factory<Fragment> {
  /**
   * The one module instance every get() call goes through, so its state is shared among all
   * Fragments it creates.
   */
  public final AuthPhoneEnterModule module;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  public final Provider<Router> routerProvider;

  /**
   * Provides a kotlin Lazy that get() forwards unread; the Config is computed only when its value
   * is first requested downstream.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Keeps all eleven arguments as fields and calls no provider, so an unbuildable dependency shows
   * up on the first get().
   */
  public AuthPhoneEnterModule_ProvidePhoneEnterFragmentFactory(AuthPhoneEnterModule module,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<Lazy<Config>> configProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.resultDataProvider = resultDataProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Passes its eleven arguments unchanged and in order to the constructor.
   */
  public static AuthPhoneEnterModule_ProvidePhoneEnterFragmentFactory create(
      AuthPhoneEnterModule module, Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<Lazy<Config>> configProvider,
      Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPhoneEnterModule_ProvidePhoneEnterFragmentFactory(module, enrollmentRepositoryProvider, migrationRepositoryProvider, passwordRecoveryRepositoryProvider, routerProvider, configProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Usable directly by code that already has the dependencies; get() funnels through it too, so
   * the null check covers both routes.
   */
  public static Fragment providePhoneEnterFragment(AuthPhoneEnterModule instance,
      EnrollmentRepository enrollmentRepository, MigrationRepository migrationRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Router router,
      Lazy<Config> config, ProcessMapper processMapper, ResourceMapper resourceMapper,
      ResultData resultData, ServerTimeRepository serverTimeRepository,
      AnalyticsLogger analyticsLogger) {
    // A null return from the module becomes a NullPointerException with this message rather than a
    // null Fragment.
    return Preconditions.checkNotNull(instance.providePhoneEnterFragment(enrollmentRepository, migrationRepository, passwordRecoveryRepository, router, config, processMapper, resourceMapper, resultData, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    // Providers are asked in field order, from the enrollment repository through to the analytics
    // logger, and each call requests fresh values. If any provider throws, the remaining ones are
    // skipped and the module is not called. Whether successive Fragments share a repository
    // depends on each provider's scoping.
    return providePhoneEnterFragment(module, enrollmentRepositoryProvider.get(), migrationRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), routerProvider.get(), configProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }
}
