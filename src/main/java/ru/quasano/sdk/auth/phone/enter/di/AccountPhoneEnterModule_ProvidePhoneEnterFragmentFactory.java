/*
 * Supplies the phone-entry screen for the account flows as a Dagger Factory of Fragment, built
 * from a phone change repository, shared routing, config, resource and server-time dependencies,
 * and an analytics logger. get() draws one value from each provider and passes them to the static
 * providePhoneEnterFragment. That method calls the module and rejects a null result. Unlike the
 * confirmation factories, the router comes before the config here, and this order must match the
 * module method exactly.
 */
package ru.quasano.sdk.auth.phone.enter.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AccountPhoneEnterModule_ProvidePhoneEnterFragmentFactory implements Factory<Fragment> {
  /**
   * Reused for every get() call, so module-held state is common to all screens this factory
   * produces.
   */
  public final AccountPhoneEnterModule module;

  public final Provider<PhoneChangeRepository> phoneChangeRepositoryProvider;

  public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

  public final Provider<Router> routerProvider;

  /**
   * Supplies a kotlin Lazy, so the Config is not read during get(); it is resolved whenever the
   * module or screen first takes the Lazy's value.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Ten arguments, stored as given; providers are not touched until get().
   */
  public AccountPhoneEnterModule_ProvidePhoneEnterFragmentFactory(AccountPhoneEnterModule module,
      Provider<PhoneChangeRepository> phoneChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<Lazy<Config>> configProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider, Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.phoneChangeRepositoryProvider = phoneChangeRepositoryProvider;
    this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.resultDataProvider = resultDataProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  /**
   * Hands its ten arguments to the constructor in the same order.
   */
  public static AccountPhoneEnterModule_ProvidePhoneEnterFragmentFactory create(
      AccountPhoneEnterModule module,
      Provider<PhoneChangeRepository> phoneChangeRepositoryProvider,
      Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
      Provider<Router> routerProvider, Provider<Lazy<Config>> configProvider,
      Provider<ProcessMapper> processMapperProvider, Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new AccountPhoneEnterModule_ProvidePhoneEnterFragmentFactory(module, phoneChangeRepositoryProvider, passwordRecoveryRepositoryProvider, routerProvider, configProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, serverTimeRepositoryProvider, analyticsLoggerProvider);
  }

  /**
   * Builds the screen from ready instances; get() goes through here as well, so the null guard
   * applies on both paths.
   */
  public static Fragment providePhoneEnterFragment(AccountPhoneEnterModule instance,
      PhoneChangeRepository phoneChangeRepository,
      PasswordRecoveryRepository passwordRecoveryRepository, Router router,
      Lazy<Config> config, ProcessMapper processMapper, ResourceMapper resourceMapper,
      ResultData resultData, ServerTimeRepository serverTimeRepository,
      AnalyticsLogger analyticsLogger) {
    // Throws a NullPointerException with this message if the module returns null, so a missing
    // Fragment fails here rather than later in the UI.
    return Preconditions.checkNotNull(instance.providePhoneEnterFragment(phoneChangeRepository, passwordRecoveryRepository, router, config, processMapper, resourceMapper, resultData, serverTimeRepository, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    // Arguments are evaluated left to right: the phone change repository is requested first, then
    // the router, then the config, and the analytics logger last. A throwing provider stops the
    // rest, and the module is never invoked. New values are requested on every call.
    return providePhoneEnterFragment(module, phoneChangeRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), routerProvider.get(), configProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), serverTimeRepositoryProvider.get(), analyticsLoggerProvider.get());
  }
}
