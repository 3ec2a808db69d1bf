/*
 * Supplies the phone-confirmation screen for the account flows as a Dagger Factory of Fragment.
 * The constructor stores the module and one Provider per dependency. Each get() call pulls a value
 * from every provider and hands them to the static providePhoneConfirmFragment, which forwards
 * them to the module's own method and rejects a null result. Arguments travel by position, so the
 * field order, the parameter lists and the module's method signature must stay aligned.
 */
package ru.quasano.sdk.auth.phone.confirm.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository;
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository;
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AccountPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory implements Factory<Fragment> {
  /**
   * The same module instance serves every get() call, so any state it holds is shared by all
   * Fragments this factory returns.
   */
  public final AccountPhoneConfirmModule module;

  public final Provider<EmailChangeRepository> emailChangeRepositoryProvider;

  public final Provider<PhoneChangeRepository> phoneChangeRepositoryProvider;

  public final Provider<PasswordChangeRepository> passwordChangeRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  /**
   * Yields a kotlin Lazy rather than a Config: get() passes the Lazy along without reading it, so
   * building the Config is left to whoever first asks for its value.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Only keeps references and queries no provider, so a dependency that cannot be built surfaces
   * at get() time, not here.
   */
  public AccountPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory(AccountPhoneConfirmModule module,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<PhoneChangeRepository> phoneChangeRepositoryProvider,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    this.module = module;
    this.emailChangeRepositoryProvider = emailChangeRepositoryProvider;
    this.phoneChangeRepositoryProvider = phoneChangeRepositoryProvider;
    this.passwordChangeRepositoryProvider = passwordChangeRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.configProvider = configProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.resultDataProvider = resultDataProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
  }

  /**
   * Static entry point that passes its eleven arguments to the constructor in the same order.
   */
  public static AccountPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory create(
      AccountPhoneConfirmModule module,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<PhoneChangeRepository> phoneChangeRepositoryProvider,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    return new AccountPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory(module, emailChangeRepositoryProvider, phoneChangeRepositoryProvider, passwordChangeRepositoryProvider, passwordRecoveryRepositoryProvider, configProvider, routerProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, serverTimeRepositoryProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the screen without providers; get() also
   * routes through here, so both paths share the same null check.
   */
  public static Fragment providePhoneConfirmFragment(AccountPhoneConfirmModule instance,
      EmailChangeRepository emailChangeRepository, PhoneChangeRepository phoneChangeRepository,
      PasswordChangeRepository passwordChangeRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Lazy<Config> config, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper, ResultData resultData,
      ServerTimeRepository serverTimeRepository) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so no caller ever receives a null Fragment.
    return Preconditions.checkNotNull(instance.providePhoneConfirmFragment(emailChangeRepository, phoneChangeRepository, passwordChangeRepository, passwordRecoveryRepository, config, router, processMapper, resourceMapper, resultData, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    // Java evaluates arguments left to right, so providers are asked in field order, email change
    // first and server time last. If one throws, the later ones are skipped and the module is
    // never called. Fresh values are requested on every call, so whether two Fragments share a
    // repository depends on each provider's scoping.
    return providePhoneConfirmFragment(module, emailChangeRepositoryProvider.get(), phoneChangeRepositoryProvider.get(), passwordChangeRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), configProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), serverTimeRepositoryProvider.get());
  }
}
