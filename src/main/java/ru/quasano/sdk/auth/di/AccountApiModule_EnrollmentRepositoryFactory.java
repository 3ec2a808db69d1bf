/*
 * Supplies an EnrollmentRepository that AccountApiModule builds from an EnrollmentApi, a
 * ClientIdContainer, a ServerTimeRepository and a boolean flag. get() resolves the four providers
 * and forwards them to the static enrollmentRepository. That method calls the module and throws
 * NullPointerException when the module returns null. The login, migration and password recovery
 * factories in this package follow the same shape, each with its own API type.
 */
package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.ClientIdContainer;
import ru.quasano.sdk.auth.enrollment.EnrollmentApi;
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;

public final class AccountApiModule_EnrollmentRepositoryFactory implements Factory<EnrollmentRepository> {
  private final AccountApiModule module;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ClientIdContainer> clientIdContainerProvider;

  private final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Provides the flag passed to the module as its client parameter; it is boxed here and unboxed
   * in get().
   */
  private final Provider<Boolean> clientProvider;

  /**
   * Only stores references and calls no provider, so a misconfigured provider shows up on the
   * first get() rather than at construction.
   */
  public AccountApiModule_EnrollmentRepositoryFactory(AccountApiModule module,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    this.module = module;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.clientIdContainerProvider = clientIdContainerProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public EnrollmentRepository get() {
    // clientProvider yields a boxed Boolean that is unboxed into the boolean parameter. A null from
    // it throws NullPointerException before the module is ever called.
    return enrollmentRepository(module, enrollmentApiProvider.get(), clientIdContainerProvider.get(), serverTimeRepositoryProvider.get(), clientProvider.get());
  }

  public static AccountApiModule_EnrollmentRepositoryFactory create(AccountApiModule module,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ClientIdContainer> clientIdContainerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider, Provider<Boolean> clientProvider) {
    return new AccountApiModule_EnrollmentRepositoryFactory(module, enrollmentApiProvider, clientIdContainerProvider, serverTimeRepositoryProvider, clientProvider);
  }

  /**
   * Takes a primitive boolean, so callers using this path directly cannot pass null for the flag.
   * A null repository from the module becomes a NullPointerException.
   */
  public static EnrollmentRepository enrollmentRepository(AccountApiModule instance,
      EnrollmentApi enrollmentApi, ClientIdContainer clientIdContainer,
      ServerTimeRepository serverTimeRepository, boolean client) {
    return Preconditions.checkNotNull(instance.enrollmentRepository(enrollmentApi, clientIdContainer, serverTimeRepository, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
