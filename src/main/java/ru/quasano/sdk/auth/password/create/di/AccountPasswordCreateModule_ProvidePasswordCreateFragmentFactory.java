/*
 * Hands a Dagger graph a password-creation Fragment wired to the password change and password
 * recovery repositories, routing and mapping helpers, lazily built remote configuration and server
 * time. It holds seven providers plus the module. get resolves them and passes them through the
 * static providePasswordCreateFragment to the module's method of the same name, whose result must
 * be non-null. Unlike the other factory in this package, it takes no AnalyticsLogger and no
 * enrollment or migration repositories.
 */
package ru.quasano.sdk.auth.password.create.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.RemoteConfig;
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AccountPasswordCreateModule_ProvidePasswordCreateFragmentFactory implements Factory<Fragment> {
  public final AccountPasswordCreateModule module;

  public final Provider<PasswordChangeRepository> passwordChangeRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  /**
   * RemoteConfig is handed over as kotlin.Lazy, so resolving this provider does not produce the
   * RemoteConfig value; the module receives the wrapper.
   */
  public final Provider<Lazy<RemoteConfig>> remoteConfigProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public AccountPasswordCreateModule_ProvidePasswordCreateFragmentFactory(
      AccountPasswordCreateModule module,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    this.module = module;
    this.passwordChangeRepositoryProvider = passwordChangeRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
  }

  @Override
  public Fragment get() {
    // Each call pulls from all seven providers again and calls the module anew; no result is
    // cached, so every request reaches the module.
    return providePasswordCreateFragment(module, passwordChangeRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), remoteConfigProvider.get(), serverTimeRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static AccountPasswordCreateModule_ProvidePasswordCreateFragmentFactory create(
      AccountPasswordCreateModule module,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    return new AccountPasswordCreateModule_ProvidePasswordCreateFragmentFactory(module, passwordChangeRepositoryProvider, passwordRecoveryRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, remoteConfigProvider, serverTimeRepositoryProvider);
  }

  /**
   * Builds the fragment from values that are already resolved; get funnels through here, so both
   * paths share the same null check.
   */
  public static Fragment providePasswordCreateFragment(AccountPasswordCreateModule instance,
      PasswordChangeRepository passwordChangeRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper,
      Lazy<RemoteConfig> remoteConfig, ServerTimeRepository serverTimeRepository) {
    // If the module returns null, this throws a NullPointerException with the message below rather
    // than letting a null Fragment into the graph.
    return Preconditions.checkNotNull(instance.providePasswordCreateFragment(passwordChangeRepository, passwordRecoveryRepository, router, processMapper, resourceMapper, remoteConfig, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
