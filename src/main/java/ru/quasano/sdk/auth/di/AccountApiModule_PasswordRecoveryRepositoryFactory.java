/*
 * Supplies a PasswordRecoveryRepository that AccountApiModule builds from a PasswordRecoveryApi, a
 * ClientIdContainer, a ServerTimeRepository and a boolean flag. get() resolves the four providers
 * and hands the values to the static passwordRecoveryRepository. That method calls the module and
 * throws NullPointerException when the module returns null. Nothing is cached between calls, so
 * the module is asked for a repository on every get().
 */
package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.ClientIdContainer;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryApi;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;

public final class AccountApiModule_PasswordRecoveryRepositoryFactory implements Factory<PasswordRecoveryRepository> {
  private final AccountApiModule module;

  /**
   * Source of the API passed first to the module. It is resolved first in get(), so if it throws,
   * no other provider is called.
   */
  private final Provider<PasswordRecoveryApi> passwordRecoveryApiProvider;

  private final Provider<ClientIdContainer> clientIdContainerProvider;

  private final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  private final Provider<Boolean> clientProvider;

  /**
   * Only records the module and the providers and calls none of them, so dependency failures show
   * up on the first get().
   */
  public AccountApiModule_PasswordRecoveryRepositoryFactory(AccountApiModule module,
      Provider<PasswordRecoveryApi> passwordRecoveryApiProvider,
      Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    this.module = module;
    this.passwordRecoveryApiProvider = passwordRecoveryApiProvider;
    this.clientIdContainerProvider = clientIdContainerProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public PasswordRecoveryRepository get() {
    // All four providers are resolved on each get(), left to right. The Boolean is unboxed into a
    // primitive, so a null from clientProvider throws NullPointerException first.
    return passwordRecoveryRepository(module, passwordRecoveryApiProvider.get(), clientIdContainerProvider.get(), serverTimeRepositoryProvider.get(), clientProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static AccountApiModule_PasswordRecoveryRepositoryFactory create(AccountApiModule module,
      Provider<PasswordRecoveryApi> passwordRecoveryApiProvider,
      Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    return new AccountApiModule_PasswordRecoveryRepositoryFactory(module, passwordRecoveryApiProvider, clientIdContainerProvider, serverTimeRepositoryProvider, clientProvider);
  }

  /**
   * Static path for callers holding resolved values; Preconditions.checkNotNull makes a null from
   * the module fail here with the shown message.
   */
  public static PasswordRecoveryRepository passwordRecoveryRepository(AccountApiModule instance,
      PasswordRecoveryApi passwordRecoveryApi, ClientIdContainer clientIdContainer,
      ServerTimeRepository serverTimeRepository, boolean client) {
    return Preconditions.checkNotNull(instance.passwordRecoveryRepository(passwordRecoveryApi, clientIdContainer, serverTimeRepository, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
