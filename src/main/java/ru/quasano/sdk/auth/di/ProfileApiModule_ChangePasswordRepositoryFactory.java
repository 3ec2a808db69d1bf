package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeApi;
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository;

/**
 * Builds a PasswordChangeRepository from the API and a String that this factory passes along
 * without checking it.
 */
public final class ProfileApiModule_ChangePasswordRepositoryFactory implements Factory<PasswordChangeRepository> {
  private final ProfileApiModule module;

  private final Provider<PasswordChangeApi> passwordChangeApiProvider;

  private final Provider<String> stringProvider;

  public ProfileApiModule_ChangePasswordRepositoryFactory(ProfileApiModule module,
      Provider<PasswordChangeApi> passwordChangeApiProvider, Provider<String> stringProvider) {
    this.module = module;
    this.passwordChangeApiProvider = passwordChangeApiProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public PasswordChangeRepository get() {
    // Both providers are resolved on every get(), API first, then the String, so no instance is
    // reused unless scoped.
    return changePasswordRepository(module, passwordChangeApiProvider.get(), stringProvider.get());
  }

  public static PasswordChangeRepository changePasswordRepository(ProfileApiModule instance,
      PasswordChangeApi passwordChangeApi, String string) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.changePasswordRepository(passwordChangeApi, string), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileApiModule_ChangePasswordRepositoryFactory create(ProfileApiModule module,
      Provider<PasswordChangeApi> passwordChangeApiProvider, Provider<String> stringProvider) {
    return new ProfileApiModule_ChangePasswordRepositoryFactory(module, passwordChangeApiProvider, stringProvider);
  }
}
