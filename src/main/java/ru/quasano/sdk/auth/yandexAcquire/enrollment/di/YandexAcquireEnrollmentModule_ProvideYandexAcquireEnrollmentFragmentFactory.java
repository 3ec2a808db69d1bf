/*
 * Supplies the enrollment screen as a Fragment to the dependency graph. The constructor or
 * create() stores the module and six providers. Each get() resolves one value per provider and
 * passes them to the static provideYandexAcquireEnrollmentFragment. That method delegates to the
 * module and throws NullPointerException if the module returns null. The static method also serves
 * callers that already hold all six dependencies.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.tmx.TmxProfiler;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class YandexAcquireEnrollmentModule_ProvideYandexAcquireEnrollmentFragmentFactory implements Factory<Fragment> {
  /**
   * Module whose provideYandexAcquireEnrollmentFragment builds the fragment; it is stored once and
   * never replaced.
   */
  public final YandexAcquireEnrollmentModule module;

  /**
   * Provides a kotlin Lazy; the Config inside is never read here, only passed through.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<EnrollmentRepository> enrollmentRepositoryProvider;

  public final Provider<TmxProfiler> tmxProfilerProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public YandexAcquireEnrollmentModule_ProvideYandexAcquireEnrollmentFragmentFactory(
      YandexAcquireEnrollmentModule module, Provider<Lazy<Config>> configProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<TmxProfiler> tmxProfilerProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.enrollmentRepositoryProvider = enrollmentRepositoryProvider;
    this.tmxProfilerProvider = tmxProfilerProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  /**
   * Providers are queried on every call, in field order from config to resource mapper. Reuse of
   * the repository, profiler or router across fragments therefore rests on their scoping.
   */
  @Override
  public Fragment get() {
    return provideYandexAcquireEnrollmentFragment(
        module,
        configProvider.get(),
        enrollmentRepositoryProvider.get(),
        tmxProfilerProvider.get(),
        routerProvider.get(),
        processMapperProvider.get(),
        resourceMapperProvider.get());
  }

  /**
   * Thin wrapper over the constructor with the same parameter order.
   */
  public static YandexAcquireEnrollmentModule_ProvideYandexAcquireEnrollmentFragmentFactory create(YandexAcquireEnrollmentModule module,
      Provider<Lazy<Config>> configProvider,
      Provider<EnrollmentRepository> enrollmentRepositoryProvider,
      Provider<TmxProfiler> tmxProfilerProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    return new YandexAcquireEnrollmentModule_ProvideYandexAcquireEnrollmentFragmentFactory(module, configProvider, enrollmentRepositoryProvider, tmxProfilerProvider, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  /**
   * Argument order must match the module method; the six dependencies all have distinct types, so
   * a reordering fails to compile.
   */
  public static Fragment provideYandexAcquireEnrollmentFragment(YandexAcquireEnrollmentModule module,
      Lazy<Config> config, EnrollmentRepository enrollmentRepository,
      TmxProfiler tmxProfiler, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper) {
    // Rejects a null fragment with this message, so callers of get() can rely on a non-null
    // result.
    return Preconditions.checkNotNull(
        module.provideYandexAcquireEnrollmentFragment(
            config,
            enrollmentRepository,
            tmxProfiler,
            router,
            processMapper,
            resourceMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
