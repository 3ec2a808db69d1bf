/*
 * Supplies the login screen as a Fragment to the dependency graph. get() resolves the Lazy config,
 * login repository, profiler, router, process mapper and resource mapper from their providers. It
 * hands them, with the stored module, to the static provideYandexAcquireLoginFragment, which calls
 * the module and throws NullPointerException on a null result. create() is a plain alias for the
 * constructor.
 */
package ru.quasano.sdk.auth.yandexAcquire.login.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.tmx.TmxProfiler;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class YandexAcquireLoginModule_ProvideYandexAcquireLoginFragmentFactory implements Factory<Fragment> {
  /**
   * Module that actually builds the fragment; it is set once in the constructor.
   */
  public final YandexAcquireLoginModule module;

  /**
   * Gives a kotlin Lazy; nothing here reads its value, and the wrapper is forwarded as is.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<LoginRepository> loginRepositoryProvider;

  public final Provider<TmxProfiler> tmxProfilerProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public YandexAcquireLoginModule_ProvideYandexAcquireLoginFragmentFactory(
      YandexAcquireLoginModule module, Provider<Lazy<Config>> configProvider,
      Provider<LoginRepository> loginRepositoryProvider, Provider<TmxProfiler> tmxProfilerProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.tmxProfilerProvider = tmxProfilerProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  /**
   * A fresh round of provider lookups happens on every call, so whether two fragments share a
   * repository or router depends on those providers' scoping.
   */
  @Override
  public Fragment get() {
    return provideYandexAcquireLoginFragment(
        module,
        configProvider.get(),
        loginRepositoryProvider.get(),
        tmxProfilerProvider.get(),
        routerProvider.get(),
        processMapperProvider.get(),
        resourceMapperProvider.get());
  }

  public static YandexAcquireLoginModule_ProvideYandexAcquireLoginFragmentFactory create(YandexAcquireLoginModule module,
      Provider<Lazy<Config>> configProvider, Provider<LoginRepository> loginRepositoryProvider,
      Provider<TmxProfiler> tmxProfilerProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    return new YandexAcquireLoginModule_ProvideYandexAcquireLoginFragmentFactory(module, configProvider, loginRepositoryProvider, tmxProfilerProvider, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  /**
   * Usable directly when all six dependencies are already resolved, skipping the providers
   * entirely.
   */
  public static Fragment provideYandexAcquireLoginFragment(YandexAcquireLoginModule module,
      Lazy<Config> config, LoginRepository loginRepository, TmxProfiler tmxProfiler,
      Router router, ProcessMapper processMapper, ResourceMapper resourceMapper) {
    // A null return from the module becomes a NullPointerException with this message, so get()
    // never hands out null.
    return Preconditions.checkNotNull(
        module.provideYandexAcquireLoginFragment(
            config,
            loginRepository,
            tmxProfiler,
            router,
            processMapper,
            resourceMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
