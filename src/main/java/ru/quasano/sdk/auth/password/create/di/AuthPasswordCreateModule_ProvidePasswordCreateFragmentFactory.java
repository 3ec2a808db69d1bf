/*
 * Hands a Dagger graph a password-creation Fragment whose dependencies are the enrollment,
 * migration and password recovery repositories, routing and mapping helpers, lazily built remote
 * configuration, server time and an analytics logger. The constructor and create store the module
 * and nine providers. get resolves all nine and sends them, in a fixed order, through the static
 * providePasswordCreateFragment to the module, where a null result is rejected. Its parameter list
 * differs from the account variant's factory, so the two cannot be swapped for one another.
 */
package ru.quasano.sdk.auth.password.create.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.RemoteConfig;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthPasswordCreateModule_ProvidePasswordCreateFragmentFactory implements Factory<Fragment> {
  public final AuthPasswordCreateModule module;

  /**
   * The enrollment and migration repositories come first in every parameter list here, ahead of
   * recovery, matching the order the module method expects.
   */
  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  /**
   * RemoteConfig is passed as kotlin.Lazy, so getting it from the provider does not build the
   * configuration; the module decides when to unwrap it.
   */
  public final Provider<Lazy<RemoteConfig>> remoteConfigProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * This is the last parameter in the constructor, create, get and the module call, so adding a
   * dependency means updating all four in step.
   */
  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthPasswordCreateModule_ProvidePasswordCreateFragmentFactory(
      AuthPasswordCreateModule module,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Fragment get() {
    // Resolves all nine providers on every call and asks the module for a new result; this factory
    // keeps nothing between calls.
    return providePasswordCreateFragment(module, enrollmentRepositoryProvider.get(), migrationRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), remoteConfigProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters in the same order and no extra
   * validation.
   */
  public static AuthPasswordCreateModule_ProvidePasswordCreateFragmentFactory create(
      AuthPasswordCreateModule module,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPasswordCreateModule_ProvidePasswordCreateFragmentFactory(module, enrollmentRepositoryProvider, migrationRepositoryProvider, passwordRecoveryRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, remoteConfigProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Entry point for callers that already hold resolved values; get also routes through here so the
   * null check applies on both paths.
   */
  public static Fragment providePasswordCreateFragment(AuthPasswordCreateModule instance,
      EnrollmentRepository enrollmentRepository, MigrationRepository migrationRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper,
      Lazy<RemoteConfig> remoteConfig, ServerTimeRepository serverTimeRepository,
      AnalyticsLogger analyticsLogger) {
    // A null from the module turns into a NullPointerException with the message below, so this
    // method never returns null.
    return Preconditions.checkNotNull(instance.providePasswordCreateFragment(enrollmentRepository, migrationRepository, passwordRecoveryRepository, router, processMapper, resourceMapper, remoteConfig, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
