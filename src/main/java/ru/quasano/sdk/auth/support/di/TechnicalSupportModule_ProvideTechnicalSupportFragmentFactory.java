/*
 * Supplies the technical-support screen as a Fragment to the dependency graph. get() pulls a value
 * from each of the four providers. It hands them, with the stored module, to the static
 * provideTechnicalSupportFragment, which delegates to the module and throws if the module returns
 * null.
 */
package ru.quasano.sdk.auth.support.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory implements Factory<Fragment> {
  public final TechnicalSupportModule module;

  /**
   * Yields a kotlin Lazy wrapper; this factory passes it on without reading the Config, leaving
   * resolution to whoever reads its value.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory(
      TechnicalSupportModule module, Provider<Lazy<Config>> configProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  /**
   * Each call asks every provider again, so sharing of dependencies between fragments depends on
   * the providers' scoping.
   */
  @Override
  public Fragment get() {
    return provideTechnicalSupportFragment(
        module,
        configProvider.get(),
        routerProvider.get(),
        processMapperProvider.get(),
        resourceMapperProvider.get());
  }

  /**
   * Just wraps the constructor with the same argument order.
   */
  public static TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory create(TechnicalSupportModule module,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    return new TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory(module, configProvider, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  public static Fragment provideTechnicalSupportFragment(TechnicalSupportModule module,
      Lazy<Config> config, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper) {
    // A null fragment from the module raises NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        module.provideTechnicalSupportFragment(
            config,
            router,
            processMapper,
            resourceMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
