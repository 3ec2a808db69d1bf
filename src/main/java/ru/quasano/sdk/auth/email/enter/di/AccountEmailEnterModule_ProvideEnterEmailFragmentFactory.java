/*
 * Supplies the email-entry Fragment for the account flow by fetching one value from each of seven
 * providers and giving them to the module's provideEnterEmailFragment. Construction through create
 * or the constructor only stores the providers. Every get call queries all seven providers again
 * and delegates to the static provideEnterEmailFragment, which throws NullPointerException if the
 * module yields null. RemoteConfig is supplied as a kotlin.Lazy, so its value is computed only on
 * first read.
 */
package ru.quasano.sdk.auth.email.enter.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Lazy;

import ru.quasano.sdk.auth.RemoteConfig;
import ru.quasano.sdk.auth.ResultData;
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository;
import ru.quasano.sdk.auth.router.ProcessMapper;
import ru.quasano.sdk.auth.router.Router;
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository;
import ru.quasano.sdk.auth.utils.ResourceMapper;

public final class AccountEmailEnterModule_ProvideEnterEmailFragmentFactory implements Factory<Fragment> {
  /**
   * Module whose provideEnterEmailFragment builds the Fragment.
   */
  public final AccountEmailEnterModule module;

  public final Provider<EmailChangeRepository> emailChangeRepositoryProvider;

  public final Provider<Router> routerProvider;

  public final Provider<ProcessMapper> processMapperProvider;

  public final Provider<ResourceMapper> resourceMapperProvider;

  public final Provider<ResultData> resultDataProvider;

  /**
   * Supplies a Lazy wrapper, so RemoteConfig itself is computed only when first accessed.
   */
  public final Provider<Lazy<RemoteConfig>> remoteConfigProvider;

  public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

  /**
   * Only stores references; nothing is resolved until get runs.
   */
  public AccountEmailEnterModule_ProvideEnterEmailFragmentFactory(AccountEmailEnterModule module,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    this.module = module;
    this.emailChangeRepositoryProvider = emailChangeRepositoryProvider;
    this.routerProvider = routerProvider;
    this.processMapperProvider = processMapperProvider;
    this.resourceMapperProvider = resourceMapperProvider;
    this.resultDataProvider = resultDataProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
  }

  @Override
  public Fragment get() {
    // Providers are queried left to right; an exception from any of them aborts before the module
    // is called.
    return provideEnterEmailFragment(module, emailChangeRepositoryProvider.get(), routerProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), resultDataProvider.get(), remoteConfigProvider.get(), serverTimeRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter order.
   */
  public static AccountEmailEnterModule_ProvideEnterEmailFragmentFactory create(
      AccountEmailEnterModule module,
      Provider<EmailChangeRepository> emailChangeRepositoryProvider,
      Provider<Router> routerProvider, Provider<ProcessMapper> processMapperProvider,
      Provider<ResourceMapper> resourceMapperProvider,
      Provider<ResultData> resultDataProvider,
      Provider<Lazy<RemoteConfig>> remoteConfigProvider,
      Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
    return new AccountEmailEnterModule_ProvideEnterEmailFragmentFactory(module, emailChangeRepositoryProvider, routerProvider, processMapperProvider, resourceMapperProvider, resultDataProvider, remoteConfigProvider, serverTimeRepositoryProvider);
  }

  /**
   * Lets callers pass concrete values directly; get also routes through here.
   */
  public static Fragment provideEnterEmailFragment(AccountEmailEnterModule instance,
      EmailChangeRepository emailChangeRepository, Router router,
      ProcessMapper processMapper, ResourceMapper resourceMapper,
      ResultData resultData, Lazy<RemoteConfig> remoteConfig,
      ServerTimeRepository serverTimeRepository) {
    // Rejects a null Fragment from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideEnterEmailFragment(emailChangeRepository, router, processMapper, resourceMapper, resultData, remoteConfig, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
