/*
 * Supplies the phone-confirmation screen for the sign-in flows as a Dagger Factory of Fragment. It
 * works like the account variant, but draws on login, enrollment and migration repositories and
 * also an analytics logger. get() resolves all eleven providers, then delegates to the static
 * providePhoneConfirmFragment. That method calls the module and refuses a null Fragment. Because
 * every hand-off is positional, a change to the module method's parameters needs matching changes
 * to the fields, both constructors and both call sites here.
 */
package ru.quasano.sdk.auth.phone.confirm.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory implements Factory<Fragment> {
  /**
   * Shared by every get() call, so anything the module caches between calls carries over from one
   * returned Fragment to the next.
   */
  public final AuthPhoneConfirmModule module;

  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  /**
   * Holds a provider of a kotlin Lazy, so get() hands the module an unread Lazy and the Config is
   * resolved only on first access to its value.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Last in every argument list, after the server time repository, matching the module method's
   * final parameter.
   */
  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Stores the twelve arguments without calling any provider, which defers all dependency failures
   * to the first get().
   */
  public AuthPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory(AuthPhoneConfirmModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider,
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
    this.resultDataProvider = resultDataProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Forwards its twelve arguments unchanged to the constructor.
   */
  public static AuthPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory create(
      AuthPhoneConfirmModule module, Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AuthPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory(module, loginRepositoryProvider, enrollmentRepositoryProvider, migrationRepositoryProvider, passwordRecoveryRepositoryProvider, configProvider, routerProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Direct path for code holding concrete instances; get() calls it too, so both paths use the
   * same null guard.
   */
  public static Fragment providePhoneConfirmFragment(AuthPhoneConfirmModule instance,
      LoginRepository loginRepository, EnrollmentRepository enrollmentRepository,
      MigrationRepository migrationRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Lazy<Config> config, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper, ResultData resultData,
      ServerTimeRepository serverTimeRepository, AnalyticsLogger analyticsLogger) {
    // A null from the module triggers a NullPointerException with this message instead of leaking
    // out of the factory.
    return Preconditions.checkNotNull(instance.providePhoneConfirmFragment(loginRepository, enrollmentRepository, migrationRepository, passwordRecoveryRepository, config, router, processMapper, resourceMapper, resultData, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    // Providers are queried in declaration order, from login through to the analytics logger, and
    // each call requests a new set. A provider that throws aborts the call before the module runs.
    // Whether repeated Fragments share repositories depends on how each provider is scoped.
    return providePhoneConfirmFragment(module, loginRepositoryProvider.get(), enrollmentRepositoryProvider.get(), migrationRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), configProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }
}
