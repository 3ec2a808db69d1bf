/*
 * Supplies a MigrationRepository that AccountApiModule builds from a MigrationApi, a
 * ClientIdContainer, a ServerTimeRepository and a boolean flag. The constructor, or create, stores
 * the module and four providers. get() resolves them and forwards the values to the static
 * migrationRepository, which calls the module and turns a null result into a NullPointerException.
 */
package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.ClientIdContainer;
import ru.quasano.sdk.auth.migration.MigrationApi;
import ru.quasano.sdk.auth.migration.MigrationRepository;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;

public final class AccountApiModule_MigrationRepositoryFactory implements Factory<MigrationRepository> {
  private final AccountApiModule module;

  private final Provider<MigrationApi> migrationApiProvider;

  private final Provider<ClientIdContainer> clientIdContainerProvider;

  private final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Flag forwarded to the module as its client argument; it must yield a non-null Boolean because
   * get() unboxes it.
   */
  private final Provider<Boolean> clientProvider;

  public AccountApiModule_MigrationRepositoryFactory(AccountApiModule module,
      Provider<MigrationApi> migrationApiProvider,
      Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    this.module = module;
    this.migrationApiProvider = migrationApiProvider;
    this.clientIdContainerProvider = clientIdContainerProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public MigrationRepository get() {
    // Every get() resolves all four providers in order and calls the module again. A null Boolean
    // from clientProvider fails on unboxing.
    return migrationRepository(module, migrationApiProvider.get(), clientIdContainerProvider.get(), serverTimeRepositoryProvider.get(), clientProvider.get());
  }

  /**
   * Equivalent to the constructor; it stores the providers without resolving them.
   */
  public static AccountApiModule_MigrationRepositoryFactory create(AccountApiModule module,
      Provider<MigrationApi> migrationApiProvider,
      Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    return new AccountApiModule_MigrationRepositoryFactory(module, migrationApiProvider, clientIdContainerProvider, serverTimeRepositoryProvider, clientProvider);
  }

  /**
   * The module's client parameter receives the flag as given. The only check added here is the
   * non-null check on the returned repository.
   */
  public static MigrationRepository migrationRepository(AccountApiModule instance,
      MigrationApi migrationApi, ClientIdContainer clientIdContainer,
      ServerTimeRepository serverTimeRepository, boolean client) {
    return Preconditions.checkNotNull(instance.migrationRepository(migrationApi, clientIdContainer, serverTimeRepository, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
