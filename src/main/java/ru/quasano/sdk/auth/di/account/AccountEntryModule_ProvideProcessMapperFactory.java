/*
 * Supplies a ProcessMapper from the held AccountEntryModule, with no other inputs. Every get
 * delegates to the static provideProcessMapper, which calls the module and throws a
 * NullPointerException on a null result, so get never hands back null.
 */
package ru.quasano.sdk.auth.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.quasano.sdk.auth.router.ProcessMapper;

public final class AccountEntryModule_ProvideProcessMapperFactory implements Factory<ProcessMapper> {
  public final AccountEntryModule module;

  public AccountEntryModule_ProvideProcessMapperFactory(AccountEntryModule module) {
    this.module = module;
  }

  @Override
  public ProcessMapper get() {
    return provideProcessMapper(module);
  }

  /**
   * create only wraps the module; no module call happens until get.
   */
  public static AccountEntryModule_ProvideProcessMapperFactory create(AccountEntryModule module) {
    return new AccountEntryModule_ProvideProcessMapperFactory(module);
  }

  public static ProcessMapper provideProcessMapper(AccountEntryModule instance) {
    return Preconditions.checkNotNull(instance.provideProcessMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
