/*
 * Supplies the email-confirmation Fragment for the account flow by fetching one value from each of
 * eight providers and passing them to the module's provideEmailConfirmFragment. create and the
 * constructor only store the module and providers. get resolves every provider on each call, so
 * each call hands the module freshly fetched dependencies. The static provideEmailConfirmFragment
 * is the single path get uses, and it turns a null result into a NullPointerException. Config
 * arrives wrapped in kotlin.Lazy, so its value is computed only when first read.
 */
package ru.quasano.sdk.auth.email.confirm.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository;
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AccountEmailConfirmModule_ProvideEmailConfirmFragmentFactory implements Factory<Fragment> {
  /**
   * Module whose provider method builds the Fragment; held so get can call it.
   */
  public final AccountEmailConfirmModule module;

  public final Provider<EmailChangeRepository> emailChangeRepositoryProvider;

  public final Provider<PasswordChangeRepository> passwordChangeRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  /**
   * Provides a Lazy wrapper rather than Config itself, so reading Config is deferred past
   * construction.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Only stores the providers; no dependency is fetched until get is called.
   */
  public AccountEmailConfirmModule_ProvideEmailConfirmFragmentFactory(
      AccountEmailConfirmModule module,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    this.module = module;
    this.emailChangeRepositoryProvider = emailChangeRepositoryProvider;
    this.passwordChangeRepositoryProvider = passwordChangeRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.configProvider = configProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
  }

  @Override
  public Fragment get() {
    // Arguments are evaluated left to right, so a provider that throws stops creation before the
    // module is reached.
    return provideEmailConfirmFragment(module, emailChangeRepositoryProvider.get(), passwordChangeRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), configProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), serverTimeRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same arguments.
   */
  public static AccountEmailConfirmModule_ProvideEmailConfirmFragmentFactory create(
      AccountEmailConfirmModule module,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Lazy<Config>> configProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    return new AccountEmailConfirmModule_ProvideEmailConfirmFragmentFactory(module, emailChangeRepositoryProvider, passwordChangeRepositoryProvider, passwordRecoveryRepositoryProvider, configProvider, routerProvider, processMapperProvider, resourceMapperProvider, serverTimeRepositoryProvider);
  }

  /**
   * Accepts ready values instead of providers, so the module can be invoked without going through
   * get.
   */
  public static Fragment provideEmailConfirmFragment(AccountEmailConfirmModule instance,
      EmailChangeRepository emailChangeRepository,
      PasswordChangeRepository passwordChangeRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Lazy<Config> config, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper,
      ServerTimeRepository serverTimeRepository) {
    // A null from the module becomes a NullPointerException with this message, so no null Fragment
    // reaches the caller.
    return Preconditions.checkNotNull(instance.provideEmailConfirmFragment(emailChangeRepository, passwordChangeRepository, passwordRecoveryRepository, config, router, processMapper, resourceMapper, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
