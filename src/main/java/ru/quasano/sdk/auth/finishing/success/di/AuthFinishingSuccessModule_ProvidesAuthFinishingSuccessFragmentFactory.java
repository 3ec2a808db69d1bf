/*
 * Supplies Dagger with the finishing screen through a Factory that holds one Provider per
 * dependency of the module method. create and the constructor only store the providers. get()
 * resolves them all and passes the values to the static providesAuthFinishingSuccessFragment,
 * which calls the module instance and rejects a null result, so every get() yields a new fragment.
 */
package ru.quasano.sdk.auth.finishing.success.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.account.AccountRepository;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.utils.ResourceMapper;

/**
 * Supplies a Fragment from AuthFinishingSuccessModule.providesAuthFinishingSuccessFragment. It draws
 * on the login, enrollment, migration and account repositories plus routing, resources and analytics.
 */
public final class AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessFragmentFactory implements Factory<Fragment> {
  /**
   * The module instance whose provider method does the actual construction; get() reaches it
   * through the static helper.
   */
  public final AuthFinishingSuccessModule module;

  /**
   * The repository providers are kept unresolved. Repositories are looked up only when a fragment
   * is requested, and each request gets whatever instance the provider returns at that time.
   */
  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Routing, process and resource helpers, passed straight on to the fragment.
   */
  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  /**
   * This provider may yield null: the module method takes AnalyticsLogger?, and the business logic
   * skips logging when it has no logger.
   */
  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessFragmentFactory(
      AuthFinishingSuccessModule module,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    // The constructor keeps every argument as given; no provider is called and no argument is
    // checked for null here.
    this.module = module;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Each call runs the module method again and so returns a fresh fragment with its own view model
   * factory; nothing is cached between calls.
   */
  @Override
  public Fragment get() {
    // All eight providers are resolved on each get(), left to right. The argument order must match
    // the static method's parameters.
    return providesAuthFinishingSuccessFragment(module, loginRepositoryProvider.get(), enrollmentRepositoryProvider.get(), migrationRepositoryProvider.get(), accountRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Stores the providers only, so building the factory never touches a repository.
   */
  public static AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessFragmentFactory create(
      AuthFinishingSuccessModule module, Provider<LoginRepository> loginRepositoryProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    // Gives the same result as calling the constructor directly, with the arguments in the same
    // order.
    return new AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessFragmentFactory(module, loginRepositoryProvider, enrollmentRepositoryProvider, migrationRepositoryProvider, accountRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, analyticsLoggerProvider);
  }

  /**
   * Direct entry for callers holding ready dependencies. A null result is still rejected.
   */
  public static Fragment providesAuthFinishingSuccessFragment(AuthFinishingSuccessModule instance,
      LoginRepository loginRepository, EnrollmentRepository enrollmentRepository,
      MigrationRepository migrationRepository, AccountRepository accountRepository, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper, AnalyticsLogger analyticsLogger) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // Fragment.
    return Preconditions.checkNotNull(instance.providesAuthFinishingSuccessFragment(loginRepository, enrollmentRepository, migrationRepository, accountRepository, router, processMapper, resourceMapper, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
