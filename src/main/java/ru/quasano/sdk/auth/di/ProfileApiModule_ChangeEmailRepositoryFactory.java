package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.account.emailChange.EmailChangeApi;
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository;

/**
 * Builds an EmailChangeRepository from the API and the access token, which this factory passes
 * along without checking it.
 */
public final class ProfileApiModule_ChangeEmailRepositoryFactory implements Factory<EmailChangeRepository> {
  private final ProfileApiModule module;

  private final Provider<EmailChangeApi> emailChangeApiProvider;

  private final Provider<String> accessTokenProvider;

  public ProfileApiModule_ChangeEmailRepositoryFactory(ProfileApiModule module,
      Provider<EmailChangeApi> emailChangeApiProvider, Provider<String> accessTokenProvider) {
    this.module = module;
    this.emailChangeApiProvider = emailChangeApiProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public EmailChangeRepository get() {
    // Both providers are resolved on every get(), API first, then the access token, and the module
    // is called each time.
    return changeEmailRepository(module, emailChangeApiProvider.get(), accessTokenProvider.get());
  }

  public static EmailChangeRepository changeEmailRepository(ProfileApiModule instance,
      EmailChangeApi emailChangeApi, String accessToken) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.changeEmailRepository(emailChangeApi, accessToken), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileApiModule_ChangeEmailRepositoryFactory create(ProfileApiModule module,
      Provider<EmailChangeApi> emailChangeApiProvider, Provider<String> accessTokenProvider) {
    return new ProfileApiModule_ChangeEmailRepositoryFactory(module, emailChangeApiProvider, accessTokenProvider);
  }
}
