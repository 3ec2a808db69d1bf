/*
 * Supplies a LoginRepository that AccountApiModule builds from a LoginApi, a ClientIdContainer, a
 * ServerTimeRepository and a boolean flag. get() resolves the providers and passes the values to
 * the static loginRepository, which calls the module and throws NullPointerException if it returns
 * null. Nothing is cached, so each get() asks the module for a repository again.
 */
package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.ClientIdContainer;
import ru.quasano.sdk.auth.login.LoginApi;
import ru.quasano.sdk.auth.login.LoginRepository;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;

public final class AccountApiModule_LoginRepositoryFactory implements Factory<LoginRepository> {
  private final AccountApiModule module;

  private final Provider<LoginApi> loginApiProvider;

  private final Provider<ClientIdContainer> clientIdContainerProvider;

  private final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Source of the flag handed to the module as client; it is read once per get().
   */
  private final Provider<Boolean> clientProvider;

  /**
   * Stores the module and the providers without calling any of them.
   */
  public AccountApiModule_LoginRepositoryFactory(AccountApiModule module,
      Provider<LoginApi> loginApiProvider, Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    this.module = module;
    this.loginApiProvider = loginApiProvider;
    this.clientIdContainerProvider = clientIdContainerProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public LoginRepository get() {
    // Providers resolve left to right. The Boolean from clientProvider is unboxed on the way in, so
    // a null throws NullPointerException before the module runs.
    return loginRepository(module, loginApiProvider.get(), clientIdContainerProvider.get(), serverTimeRepositoryProvider.get(), clientProvider.get());
  }

  public static AccountApiModule_LoginRepositoryFactory create(AccountApiModule module,
      Provider<LoginApi> loginApiProvider, Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    return new AccountApiModule_LoginRepositoryFactory(module, loginApiProvider, clientIdContainerProvider, serverTimeRepositoryProvider, clientProvider);
  }

  /**
   * Static path taking values that are already resolved. Preconditions.checkNotNull throws
   * NullPointerException with the given message if the module returns null, so a caller never gets
   * null back.
   */
  public static LoginRepository loginRepository(AccountApiModule instance, LoginApi loginApi,
      ClientIdContainer clientIdContainer, ServerTimeRepository serverTimeRepository, boolean client) {
    return Preconditions.checkNotNull(instance.loginRepository(loginApi, clientIdContainer, serverTimeRepository, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
