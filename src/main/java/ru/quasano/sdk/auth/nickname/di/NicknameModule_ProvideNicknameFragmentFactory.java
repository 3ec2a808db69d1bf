/*
 * Hands a Dagger graph a Fragment built by NicknameModule.provideNicknameFragment from seven
 * dependencies, each reached through its own Provider. The constructor and create only store the
 * module and the providers, so nothing is resolved until get runs. get then resolves every
 * provider and passes the values, in a fixed order, through the static provideNicknameFragment.
 * That static method null-checks what the module returns, so a caller that already holds resolved
 * values can use it and skip the providers.
 */
package ru.quasano.sdk.auth.nickname.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.Config;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.account.AccountRepository;
import ru.quasano.sdk.auth.analytics.AnalyticsLogger;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class NicknameModule_ProvideNicknameFragmentFactory implements Factory<Fragment> {
  public final NicknameModule module;

  public final Provider<ResultData> resultDataProvider;

  /**
   * Config is supplied as kotlin.Lazy, so this factory passes the wrapper along without resolving
   * it, and the module decides when the Config itself is built.
   */
  public final Provider<Lazy<Config>> configProvider;

  public final Provider<AccountRepository> accountRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<AnalyticsLogger> analyticsLoggerProvider;

  public NicknameModule_ProvideNicknameFragmentFactory(NicknameModule module,
      Provider<ResultData> resultDataProvider, Provider<Lazy<Config>> configProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    this.module = module;
    this.resultDataProvider = resultDataProvider;
    this.configProvider = configProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public Fragment get() {
    // Every call resolves all seven providers again and asks the module anew; the factory keeps no
    // earlier result between calls.
    return provideNicknameFragment(module, resultDataProvider.get(), configProvider.get(), accountRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), analyticsLoggerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order and adding
   * no checks of its own.
   */
  public static NicknameModule_ProvideNicknameFragmentFactory create(NicknameModule module,
      Provider<ResultData> resultDataProvider, Provider<Lazy<Config>> configProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Router> routerProvider,
      Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider) {
    return new NicknameModule_ProvideNicknameFragmentFactory(module, resultDataProvider, configProvider, accountRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, analyticsLoggerProvider);
  }

  public static Fragment provideNicknameFragment(NicknameModule instance, ResultData resultData,
      Lazy<Config> config, AccountRepository accountRepository, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper,
      AnalyticsLogger analyticsLogger) {
    // A null from the module becomes a NullPointerException carrying the message below, so this
    // path never returns a null Fragment.
    return Preconditions.checkNotNull(instance.provideNicknameFragment(resultData, config, accountRepository, router, processMapper, resourceMapper, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
