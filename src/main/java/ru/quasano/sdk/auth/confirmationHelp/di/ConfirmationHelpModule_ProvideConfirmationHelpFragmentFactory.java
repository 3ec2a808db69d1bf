/*
 * Supplies the confirmation-help Fragment by delegating to ConfirmationHelpModule. get() resolves
 * the config, router, process mapper and resource mapper providers in that order. It passes them
 * to the static provideConfirmationHelpFragment, which calls the module and turns a null result
 * into a NullPointerException. The module is asked again on every get(), and nothing is kept
 * between calls.
 */
package ru.quasano.sdk.auth.confirmationHelp.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory
        implements Factory<Fragment> {
  public final ConfirmationHelpModule module;

  /**
   * Yields a kotlin Lazy rather than a Config. This factory never reads the Lazy's value and
   * leaves that to whoever receives it.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory(
      ConfirmationHelpModule module, Provider<Lazy<Config>> configProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
  }

  @Override
  public Fragment get() {
    return provideConfirmationHelpFragment(module, configProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get());
  }

  public static ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory create(
      ConfirmationHelpModule module, Provider<Lazy<Config>> configProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider) {
    return new ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory(module, configProvider, routerProvider, processMapperProvider, resourceMapperProvider);
  }

  /**
   * Static path used without a factory instance; a module that returns null fails here with
   * NullPointerException and the shown message.
   */
  public static Fragment provideConfirmationHelpFragment(ConfirmationHelpModule instance,
      Lazy<Config> config, Router router, ProcessMapper processMapper,
      ResourceMapper resourceMapper) {
    return Preconditions.checkNotNull(instance.provideConfirmationHelpFragment(config, router, processMapper, resourceMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
