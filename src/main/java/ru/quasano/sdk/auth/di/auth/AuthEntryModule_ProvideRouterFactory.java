/*
 * Supplies a Router by passing each get call through the static provideRouter to the
 * AuthEntryModule's provideRouter; nothing here caches the result.
 */
package ru.quasano.sdk.auth.di.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.quasano.sdk.auth.router.Router;

public final class AuthEntryModule_ProvideRouterFactory implements Factory<Router> {
  public final AuthEntryModule module;

  public AuthEntryModule_ProvideRouterFactory(AuthEntryModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    return provideRouter(module);
  }

  public static AuthEntryModule_ProvideRouterFactory create(AuthEntryModule module) {
    return new AuthEntryModule_ProvideRouterFactory(module);
  }

  public static Router provideRouter(AuthEntryModule instance) {
    // A null Router from the module throws here with this message.
    return Preconditions.checkNotNull(instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
