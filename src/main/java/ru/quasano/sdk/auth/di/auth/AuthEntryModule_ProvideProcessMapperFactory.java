/*
 * Supplies a ProcessMapper through the AuthEntryModule's provideProcessMapper, which takes no
 * inputs, so the module is the only field kept. Every get call goes through the static
 * provideProcessMapper.
 */
package ru.quasano.sdk.auth.di.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.quasano.sdk.auth.router.ProcessMapper;

public final class AuthEntryModule_ProvideProcessMapperFactory implements Factory<ProcessMapper> {
  public final AuthEntryModule module;

  public AuthEntryModule_ProvideProcessMapperFactory(AuthEntryModule module) {
    this.module = module;
  }

  @Override
  public ProcessMapper get() {
    return provideProcessMapper(module);
  }

  public static AuthEntryModule_ProvideProcessMapperFactory create(AuthEntryModule module) {
    return new AuthEntryModule_ProvideProcessMapperFactory(module);
  }

  public static ProcessMapper provideProcessMapper(AuthEntryModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideProcessMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
