/*
 * Supplies the select-account Fragment by delegating to SelectAccountModule. The constructor, or
 * create, stores the module and eight providers. get() resolves each provider once, in argument
 * order, and hands the login, enrollment, password recovery, server time, router, process mapper,
 * resource mapper and analytics objects to the static provideSelectAccountFragment. That method
 * calls the module and turns a null result into a NullPointerException, so get() never returns
 * null. Nothing is cached: every get() fetches fresh values from the providers and asks the module
 * again.
 */
package ru.quasano.sdk.auth.account.select.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class SelectAccountModule_ProvideSelectAccountFragmentFactory
        implements Factory<Fragment> {
  /**
   * Module whose provideSelectAccountFragment builds the Fragment; it is held for the life of this
   * factory and reused on every get().
   */
  public final SelectAccountModule module;

  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Only stores references and calls no provider, so building the factory builds none of its
   * dependencies.
   */
  public SelectAccountModule_ProvideSelectAccountFragmentFactory(SelectAccountModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Fragment get() {
    // Providers are called left to right, so if one throws, the ones after it are never resolved
    // and the module is not called.
    return provideSelectAccountFragment(module, loginRepositoryProvider.get(), enrollmentRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), serverTimeRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Same result as calling the constructor directly; it adds no checks of its own.
   */
  public static SelectAccountModule_ProvideSelectAccountFragmentFactory create(
      SelectAccountModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new SelectAccountModule_ProvideSelectAccountFragmentFactory(module, loginRepositoryProvider, enrollmentRepositoryProvider, passwordRecoveryRepositoryProvider, serverTimeRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, analyticsLoggerProvider);
  }

  /**
   * Works without a factory instance when the caller already holds the dependencies.
   * Preconditions.checkNotNull throws NullPointerException with the given message if the module
   * returns null.
   */
  public static Fragment provideSelectAccountFragment(SelectAccountModule instance,
      LoginRepository loginRepository, EnrollmentRepository enrollmentRepository,
      PasswordRecoveryRepository passwordRecoveryRepository,
      ServerTimeRepository serverTimeRepository, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper, AnalyticsLogger analyticsLogger) {
    return Preconditions.checkNotNull(instance.provideSelectAccountFragment(loginRepository, enrollmentRepository, passwordRecoveryRepository, serverTimeRepository, router, processMapper, resourceMapper, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
