/*
 * Builds an ActivityFragmentFactory from the AccountEntryModule and a map from class keys to
 * fragment providers. On each get the map is pulled from its provider and handed with the module
 * to the static helper, which calls providesAccountEntryActivityFragmentFactory and turns a null
 * result into a NullPointerException.
 */
package ru.quasano.sdk.auth.di.account;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.quasano.sdk.auth.di.ActivityFragmentFactory;

public final class AccountEntryModule_ProvidesAccountEntryActivityFragmentFactoryFactory implements Factory<ActivityFragmentFactory> {
  public final AccountEntryModule module;

  /**
   * Holds a provider of the map rather than the map itself, so the map is obtained only when get
   * runs, not at construction.
   */
  public final Provider<Map<Class<?>, Provider<Fragment>>> fragmentProvidersProvider;

  public AccountEntryModule_ProvidesAccountEntryActivityFragmentFactoryFactory(
      AccountEntryModule module,
      Provider<Map<Class<?>, Provider<Fragment>>> fragmentProvidersProvider) {
    this.module = module;
    this.fragmentProvidersProvider = fragmentProvidersProvider;
  }

  @Override
  public ActivityFragmentFactory get() {
    return providesAccountEntryActivityFragmentFactory(module, fragmentProvidersProvider.get());
  }

  public static AccountEntryModule_ProvidesAccountEntryActivityFragmentFactoryFactory create(
      AccountEntryModule module,
      Provider<Map<Class<?>, Provider<Fragment>>> fragmentProvidersProvider) {
    return new AccountEntryModule_ProvidesAccountEntryActivityFragmentFactoryFactory(module, fragmentProvidersProvider);
  }

  public static ActivityFragmentFactory providesAccountEntryActivityFragmentFactory(
      AccountEntryModule instance, Map<Class<?>, Provider<Fragment>> fragmentProviders) {
    // The map is passed through as given; an empty map is not checked here.
    return Preconditions.checkNotNull(instance.providesAccountEntryActivityFragmentFactory(fragmentProviders), "Cannot return null from a non-@Nullable @Provides method");
  }
}
