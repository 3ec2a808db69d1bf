package ru.quasano.sdk.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeApi;
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository;

/**
 * Builds a PhoneChangeRepository from the API and the access token, which this factory passes along
 * without checking it.
 */
public final class ProfileApiModule_ChangePhoneRepositoryFactory implements Factory<PhoneChangeRepository> {
  private final ProfileApiModule module;

  private final Provider<PhoneChangeApi> phoneChangeApiProvider;

  private final Provider<String> accessTokenProvider;

  public ProfileApiModule_ChangePhoneRepositoryFactory(ProfileApiModule module,
      Provider<PhoneChangeApi> phoneChangeApiProvider, Provider<String> accessTokenProvider) {
    this.module = module;
    this.phoneChangeApiProvider = phoneChangeApiProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public PhoneChangeRepository get() {
    // Both providers are resolved on every get(), API first, then the access token, and the module
    // is called each time.
    return changePhoneRepository(module, phoneChangeApiProvider.get(), accessTokenProvider.get());
  }

  public static PhoneChangeRepository changePhoneRepository(ProfileApiModule instance,
      PhoneChangeApi phoneChangeApi, String accessToken) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.changePhoneRepository(phoneChangeApi, accessToken), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileApiModule_ChangePhoneRepositoryFactory create(ProfileApiModule module,
      Provider<PhoneChangeApi> phoneChangeApiProvider, Provider<String> accessTokenProvider) {
    return new ProfileApiModule_ChangePhoneRepositoryFactory(module, phoneChangeApiProvider, accessTokenProvider);
  }
}
