/*
 * Supplies a ResourceMapper by asking the held AccountEntryModule's provideFailureMapper for one,
 * passing a Context taken from the injected provider. Both get and the static provideFailureMapper
 * go through one path, so a null result from the module is turned into a NullPointerException
 * carrying the message shown.
 */
package ru.quasano.sdk.auth.di.account;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AccountEntryModule_ProvideFailureMapperFactory implements Factory<ResourceMapper> {
  public final AccountEntryModule module;

  public final Provider<Context> contextProvider;

  public AccountEntryModule_ProvideFailureMapperFactory(AccountEntryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceMapper get() {
    // The Context is fetched on every call, so each get makes a new module call with the current
    // Context.
    return provideFailureMapper(module, contextProvider.get());
  }

  public static AccountEntryModule_ProvideFailureMapperFactory create(AccountEntryModule module,
      Provider<Context> contextProvider) {
    return new AccountEntryModule_ProvideFailureMapperFactory(module, contextProvider);
  }

  public static ResourceMapper provideFailureMapper(AccountEntryModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideFailureMapper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
