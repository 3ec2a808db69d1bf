/*
 * Dagger factory that produces the failure Fragment shown when authentication finishing fails. On
 * each get() it resolves four providers and passes them to the module's
 * provideAuthFinishingFailureFragment. The result is null-checked before it is returned.
 */
package ru.quasano.sdk.auth.finishing.failure.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthFinishingFailureModule_ProvideAuthFinishingFailureFragmentFactory implements Factory<Fragment> {
  public final AuthFinishingFailureModule module;

  /**
   * Provides a kotlin Lazy wrapper rather than a Config, so resolving this provider does not
   * itself yield the Config; the Config is obtained only when something reads the Lazy's value.
   */
  public final Provider<Lazy<Config>> lazyConfigProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public AuthFinishingFailureModule_ProvideAuthFinishingFailureFragmentFactory(
      AuthFinishingFailureModule module,
      Provider<Lazy<Config>> lazyConfigProvider,
      Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.lazyConfigProvider = lazyConfigProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  @Override
  public Fragment get() {
    // Providers are resolved in the module method's parameter order on every call, so each
    // fragment gets whatever those providers hand out at that moment.
    return provideAuthFinishingFailureFragment(module, lazyConfigProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get());
  }

  public static AuthFinishingFailureModule_ProvideAuthFinishingFailureFragmentFactory create(
      AuthFinishingFailureModule module, Provider<Lazy<Config>> lazyConfigProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    // Wiring only: nothing is resolved and no fragment is built until get() runs.
    return new AuthFinishingFailureModule_ProvideAuthFinishingFailureFragmentFactory(module, lazyConfigProvider, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  public static Fragment provideAuthFinishingFailureFragment(AuthFinishingFailureModule instance,
      Lazy<Config> lazyConfig, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper) {
    // Throws a NullPointerException with this message if the module returns null, instead of
    // passing null back to the caller.
    return Preconditions.checkNotNull(instance.provideAuthFinishingFailureFragment(lazyConfig, router, processMapper, resourceMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
