/*
 * Hands a Dagger graph a profile Fragment built from twelve dependencies. These are result data,
 * lazily built configuration, the account, email, phone and password change repositories, a
 * TmxProfiler, routing and mapping helpers, an analytics logger and server time. The constructor
 * and create only store the module and the twelve providers. get resolves all of them and forwards
 * them, in the order of the module's method, through the static provideProfileFragment, which
 * rejects a null result.
 */
package ru.quasano.sdk.auth.passport.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.account.AccountRepository;
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository;
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository;
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.tmx.TmxProfiler;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class PassportProfileModule_ProvideProfileFragmentFactory implements Factory<Fragment> {
  /**
   * The module whose provideProfileFragment does the construction; every get call goes through
   * this same instance.
   */
  public final PassportProfileModule module;

  public final Provider<ResultData> resultDataProvider;

  /**
   * Config arrives wrapped in kotlin.Lazy, so resolving this provider does not build the Config;
   * the module receives the wrapper and decides when to unwrap it.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<AccountRepository> accountRepositoryProvider;

  public final Provider<EmailChangeRepository> emailChangeRepositoryProvider;

  public final Provider<PhoneChangeRepository> phoneChangeRepositoryProvider;

  public final Provider<PasswordChangeRepository> passwordChangeRepositoryProvider;

  public final Provider<TmxProfiler> tmxProfilerProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * The server time repository is last in the constructor, create, get and the module call, after
   * the analytics logger; all four lists must stay aligned if a parameter is added.
   */
  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  public PassportProfileModule_ProvideProfileFragmentFactory(PassportProfileModule module,
      Provider<ResultData> resultDataProvider, Provider<Lazy<Config>> configProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<PhoneChangeRepository> phoneChangeRepositoryProvider,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<TmxProfiler> tmxProfilerProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    this.module = module;
    this.resultDataProvider = resultDataProvider;
    this.configProvider = configProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.emailChangeRepositoryProvider = emailChangeRepositoryProvider;
    this.phoneChangeRepositoryProvider = phoneChangeRepositoryProvider;
    this.passwordChangeRepositoryProvider = passwordChangeRepositoryProvider;
    this.tmxProfilerProvider = tmxProfilerProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
  }

  @Override
  public Fragment get() {
    // Calls get on all twelve providers, in the module method's order, each time a fragment is
    // requested. Nothing is kept between calls, so two requests yield whatever two module calls
    // return.
    return provideProfileFragment(module, resultDataProvider.get(), configProvider.get(), accountRepositoryProvider.get(), emailChangeRepositoryProvider.get(), phoneChangeRepositoryProvider.get(), passwordChangeRepositoryProvider.get(), tmxProfilerProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), analyticsLoggerProvider.get(), serverTimeRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor with the identical parameter list; it adds no checks, so
   * a null provider only shows up when get dereferences it.
   */
  public static PassportProfileModule_ProvideProfileFragmentFactory create(
      PassportProfileModule module, Provider<ResultData> resultDataProvider,
      Provider<Lazy<Config>> configProvider, Provider<AccountRepository> accountRepositoryProvider,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<PhoneChangeRepository> phoneChangeRepositoryProvider,
      Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
      Provider<TmxProfiler> tmxProfilerProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    return new PassportProfileModule_ProvideProfileFragmentFactory(module, resultDataProvider, configProvider, accountRepositoryProvider, emailChangeRepositoryProvider, phoneChangeRepositoryProvider, passwordChangeRepositoryProvider, tmxProfilerProvider, routerProvider, processMapperProvider, resourceMapperProvider, analyticsLoggerProvider, serverTimeRepositoryProvider);
  }

  /**
   * Lets a caller that already holds resolved values build the fragment without providers; get
   * goes through here too, so both routes share the same null check.
   */
  public static Fragment provideProfileFragment(PassportProfileModule instance,
      ResultData resultData, Lazy<Config> config, AccountRepository accountRepository,
      EmailChangeRepository emailChangeRepository, PhoneChangeRepository phoneChangeRepository,
      PasswordChangeRepository passwordChangeRepository, TmxProfiler tmxProfiler, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper,
      AnalyticsLogger analyticsLogger, ServerTimeRepository serverTimeRepository) {
    // A null from the module becomes a NullPointerException with the message below instead of
    // reaching the graph.
    return Preconditions.checkNotNull(instance.provideProfileFragment(resultData, config, accountRepository, emailChangeRepository, phoneChangeRepository, passwordChangeRepository, tmxProfiler, router, processMapper, resourceMapper, analyticsLogger, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
