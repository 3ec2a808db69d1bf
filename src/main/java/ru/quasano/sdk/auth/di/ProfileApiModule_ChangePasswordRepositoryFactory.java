package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeApi;
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository;

/**
 * Builds a PasswordChangeRepository from the API and the access token, which this factory passes
 * along without checking it.
 */
public final class ProfileApiModule_ChangePasswordRepositoryFactory implements Factory<PasswordChangeRepository> {
  private final ProfileApiModule module;

  private final Provider<PasswordChangeApi> passwordChangeApiProvider;

  private final Provider<String> accessTokenProvider;

  public ProfileApiModule_ChangePasswordRepositoryFactory(ProfileApiModule module,
      Provider<PasswordChangeApi> passwordChangeApiProvider, Provider<String> accessTokenProvider) {
    this.module = module;
    this.passwordChangeApiProvider = passwordChangeApiProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public PasswordChangeRepository get() {
    // Both providers are resolved on every get(), API first, then the access token, so no instance
    // is reused unless scoped.
    return changePasswordRepository(module, passwordChangeApiProvider.get(), accessTokenProvider.get());
  }

  public static PasswordChangeRepository changePasswordRepository(ProfileApiModule instance,
      PasswordChangeApi passwordChangeApi, String accessToken) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.changePasswordRepository(passwordChangeApi, accessToken), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileApiModule_ChangePasswordRepositoryFactory create(ProfileApiModule module,
      Provider<PasswordChangeApi> passwordChangeApiProvider, Provider<String> accessTokenProvider) {
    return new ProfileApiModule_ChangePasswordRepositoryFactory(module, passwordChangeApiProvider, accessTokenProvider);
  }
}
