/*
 * Supplies an AccountRepository that AccountApiModule builds from an AccountApi. get() resolves
 * the API provider and passes the result to the static accountRepository. That method calls the
 * module and throws NullPointerException if the module returns null, and no instance is kept
 * between calls.
 */
package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.account.AccountApi;
import ru.quasano.sdk.auth.account.AccountRepository;

public final class AccountApiModule_AccountRepositoryFactory implements Factory<AccountRepository> {
  private final AccountApiModule module;

  private final Provider<AccountApi> accountApiProvider;

  public AccountApiModule_AccountRepositoryFactory(AccountApiModule module,
      Provider<AccountApi> accountApiProvider) {
    this.module = module;
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public AccountRepository get() {
    return accountRepository(module, accountApiProvider.get());
  }

  public static AccountRepository accountRepository(AccountApiModule instance,
      AccountApi accountApi) {
    return Preconditions.checkNotNull(instance.accountRepository(accountApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; it adds no checks of its own.
   */
  public static AccountApiModule_AccountRepositoryFactory create(AccountApiModule module,
      Provider<AccountApi> accountApiProvider) {
    return new AccountApiModule_AccountRepositoryFactory(module, accountApiProvider);
  }
}
