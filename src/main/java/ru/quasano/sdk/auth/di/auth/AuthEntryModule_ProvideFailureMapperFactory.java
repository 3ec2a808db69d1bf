/*
 * Supplies a ResourceMapper by asking the AuthEntryModule's provideFailureMapper for one, built
 * from a Context that contextProvider yields on each get call. The static provideFailureMapper
 * does the work, so get and direct callers share one null check.
 */
package ru.quasano.sdk.auth.di.auth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AuthEntryModule_ProvideFailureMapperFactory implements Factory<ResourceMapper> {
  public final AuthEntryModule module;

  public final Provider<Context> contextProvider;

  public AuthEntryModule_ProvideFailureMapperFactory(AuthEntryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceMapper get() {
    // The Context is fetched here rather than in the constructor, so building the factory needs no
    // Context yet.
    return provideFailureMapper(module, contextProvider.get());
  }

  public static AuthEntryModule_ProvideFailureMapperFactory create(AuthEntryModule module,
      Provider<Context> contextProvider) {
    return new AuthEntryModule_ProvideFailureMapperFactory(module, contextProvider);
  }

  public static ResourceMapper provideFailureMapper(AuthEntryModule instance, Context context) {
    // A null result from the module throws at once with this message.
    return Preconditions.checkNotNull(instance.provideFailureMapper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
