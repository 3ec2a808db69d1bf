/*
 * Supplies a Router by calling the held AccountEntryModule's provideRouter through the static
 * helper, which rejects a null result with a NullPointerException. The module is the only state,
 * and each get repeats the module call.
 */
package ru.quasano.sdk.auth.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.quasano.sdk.auth.router.Router;

public final class AccountEntryModule_ProvideRouterFactory implements Factory<Router> {
  public final AccountEntryModule module;

  public AccountEntryModule_ProvideRouterFactory(AccountEntryModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    return provideRouter(module);
  }

  public static AccountEntryModule_ProvideRouterFactory create(AccountEntryModule module) {
    return new AccountEntryModule_ProvideRouterFactory(module);
  }

  public static Router provideRouter(AccountEntryModule instance) {
    return Preconditions.checkNotNull(instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
