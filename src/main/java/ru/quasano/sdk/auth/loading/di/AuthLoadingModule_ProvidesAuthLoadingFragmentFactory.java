/*
 * Dagger factory that produces the authentication loading Fragment. It keeps the module and ten
 * providers: result data, a lazily wrapped Config, the enrollment, login and migration
 * repositories, the router, process mapper, TmxProfiler, resource mapper and server time
 * repository. Each get() resolves all ten and passes them, in the same order, to the module's
 * providesAuthLoadingFragment. The static create() only builds the factory. A null result from the
 * module is turned into an exception rather than returned.
 */
package ru.quasano.sdk.auth.loading.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.tmx.TmxProfiler;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthLoadingModule_ProvidesAuthLoadingFragmentFactory implements Factory<Fragment> {
  /**
   * Module instance that owns the real construction logic for the loading fragment; this class
   * only supplies its arguments.
   */
  public final AuthLoadingModule module;

  public final Provider<ResultData> resultDataProvider;

  /**
   * Yields a kotlin Lazy, so the Config behind it is not produced when this provider is resolved,
   * only when the Lazy's value is read.
   */
  public final Provider<Lazy<Config>> lazyConfigProvider;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<MigrationRepository> migrationRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<TmxProfiler> tmxProfilerProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public AuthLoadingModule_ProvidesAuthLoadingFragmentFactory(AuthLoadingModule module,
      Provider<ResultData> resultDataProvider, Provider<Lazy<Config>> lazyConfigProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider, Provider<TmxProfiler> tmxProfilerProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    // Fields are assigned once and are final, and none are null-checked here; a null provider
    // would only fail later, when get() calls it.
    this.module = module;
    this.resultDataProvider = resultDataProvider;
    this.lazyConfigProvider = lazyConfigProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.migrationRepositoryProvider = migrationRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.tmxProfilerProvider = tmxProfilerProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
  }

  @Override
  public Fragment get() {
    // Every provider is asked for a value on each call, in the exact order the module method
    // declares its parameters; reordering them here would hand, for example, the login repository
    // where the enrollment repository is expected only if the types matched, so the order must
    // track the module signature.
    return providesAuthLoadingFragment(module, resultDataProvider.get(), lazyConfigProvider.get(), enrollmentRepositoryProvider.get(), loginRepositoryProvider.get(), migrationRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), tmxProfilerProvider.get(), resourceMapperProvider.get(), serverTimeRepositoryProvider.get());
  }

  /**
   * Static wiring entry that stores the module and providers without resolving any of them.
   */
  public static AuthLoadingModule_ProvidesAuthLoadingFragmentFactory create(
      AuthLoadingModule module, Provider<ResultData> resultDataProvider,
      Provider<Lazy<Config>> lazyConfigProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<MigrationRepository> migrationRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider, Provider<TmxProfiler> tmxProfilerProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    return new AuthLoadingModule_ProvidesAuthLoadingFragmentFactory(module, resultDataProvider, lazyConfigProvider, enrollmentRepositoryProvider, loginRepositoryProvider, migrationRepositoryProvider, routerProvider, processMapperProvider, tmxProfilerProvider, resourceMapperProvider, serverTimeRepositoryProvider);
  }

  /**
   * Shared construction path used by get() and usable directly when all eleven values are already
   * at hand.
   */
  public static Fragment providesAuthLoadingFragment(AuthLoadingModule instance,
      ResultData resultData, Lazy<Config> lazyConfig, EnrollmentRepository enrollmentRepository,
      LoginRepository loginRepository, MigrationRepository migrationRepository, Router router,
      ProcessMapper processMapper, TmxProfiler tmxProfiler, ResourceMapper resourceMapper,
      ServerTimeRepository serverTimeRepository) {
    // A null from the module method makes Preconditions.checkNotNull throw a NullPointerException
    // carrying this message, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.providesAuthLoadingFragment(resultData, lazyConfig, enrollmentRepository, loginRepository, migrationRepository, router, processMapper, tmxProfiler, resourceMapper, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
