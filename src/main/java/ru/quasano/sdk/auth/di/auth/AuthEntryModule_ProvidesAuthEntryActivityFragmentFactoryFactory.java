/*
 * Supplies the ActivityFragmentFactory for the auth entry flow by handing the AuthEntryModule a
 * map from Class keys to Fragment Providers. The map comes from fragmentFactoriesProvider on each
 * get call. The static providesAuthEntryActivityFragmentFactory then passes it to the module and
 * rejects a null result.
 */
package ru.quasano.sdk.auth.di.auth;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.quasano.sdk.auth.di.ActivityFragmentFactory;

public final class AuthEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory implements Factory<ActivityFragmentFactory> {
  public final AuthEntryModule module;

  /**
   * Each map value is a Provider rather than a Fragment, so creating a fragment is left to whoever
   * calls that Provider.
   */
  public final Provider<Map<Class<?>, Provider<Fragment>>> fragmentFactoriesProvider;

  public AuthEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory(AuthEntryModule module,
      Provider<Map<Class<?>, Provider<Fragment>>> fragmentFactoriesProvider) {
    this.module = module;
    this.fragmentFactoriesProvider = fragmentFactoriesProvider;
  }

  @Override
  public ActivityFragmentFactory get() {
    // The map is fetched on each call rather than held by the factory.
    return providesAuthEntryActivityFragmentFactory(module, fragmentFactoriesProvider.get());
  }

  public static AuthEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory create(
      AuthEntryModule module,
      Provider<Map<Class<?>, Provider<Fragment>>> fragmentFactoriesProvider) {
    return new AuthEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory(module, fragmentFactoriesProvider);
  }

  public static ActivityFragmentFactory providesAuthEntryActivityFragmentFactory(
      AuthEntryModule instance,
      Map<Class<?>, Provider<Fragment>> fragmentFactories) {
    // A null result from the module throws with this message.
    return Preconditions.checkNotNull(instance.providesAuthEntryActivityFragmentFactory(fragmentFactories), "Cannot return null from a non-@Nullable @Provides method");
  }
}
