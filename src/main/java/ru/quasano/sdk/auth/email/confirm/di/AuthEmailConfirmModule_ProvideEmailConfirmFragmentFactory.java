/*
 * Supplies the email-confirmation Fragment for the sign-in flow by fetching one value from each of
 * ten providers and passing them to the module's provideEmailConfirmFragment. The constructor and
 * create only keep references. get resolves all providers on every call, in parameter order, and
 * then delegates to the static provideEmailConfirmFragment. That static method throws
 * NullPointerException if the module returns null. Compared with the account variant, this one
 * takes login, enrollment and migration repositories plus an analytics logger instead of the
 * email- and password-change repositories.
 */
package ru.quasano.sdk.auth.email.confirm.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthEmailConfirmModule_ProvideEmailConfirmFragmentFactory implements Factory<Fragment> {
  /**
   * Module whose provideEmailConfirmFragment does the actual construction.
   */
  public final AuthEmailConfirmModule module;

  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  /**
   * Yields a kotlin.Lazy, so the Config value is computed only when the module or fragment first
   * reads it.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Analytics logger handed to the module alongside the repositories.
   */
  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Stores references only; providers are not queried here.
   */
  public AuthEmailConfirmModule_ProvideEmailConfirmFragmentFactory(AuthEmailConfirmModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.configProvider = configProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Fragment get() {
    // Each provider's get runs on every call; if one throws, the later providers are not queried
    // and the module is not called.
    return provideEmailConfirmFragment(module, loginRepositoryProvider.get(), enrollmentRepositoryProvider.get(), migrationRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), configProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static constructor wrapper with identical parameters and order.
   */
  public static AuthEmailConfirmModule_ProvideEmailConfirmFragmentFactory create(
      AuthEmailConfirmModule module, Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthEmailConfirmModule_ProvideEmailConfirmFragmentFactory(module, loginRepositoryProvider, enrollmentRepositoryProvider, migrationRepositoryProvider, passwordRecoveryRepositoryProvider, configProvider, routerProvider, processMapperProvider, resourceMapperProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Shared by get and by callers holding concrete values; argument order must match the module's
   * method exactly.
   */
  public static Fragment provideEmailConfirmFragment(AuthEmailConfirmModule instance,
      LoginRepository loginRepository, EnrollmentRepository enrollmentRepository,
      MigrationRepository migrationRepository, PasswordRecoveryRepository passwordRecoveryRepository,
      Lazy<Config> config, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper, ServerTimeRepository serverTimeRepository,
      AnalyticsLogger analyticsLogger) {
    // A null from the module is turned into a NullPointerException with this message rather than
    // returned.
    return Preconditions.checkNotNull(instance.provideEmailConfirmFragment(loginRepository, enrollmentRepository, migrationRepository, passwordRecoveryRepository, config, router, processMapper, resourceMapper, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
