/*
 * Supplies the password-entry Fragment for the account flow as a Factory<Fragment>. The
 * constructor or the static create stores the module and eight providers, and every get() asks
 * each provider for a value and passes them in a fixed order to the module's
 * providePasswordEnterFragment. The result must be non-null. Nothing is cached here, so each get()
 * call runs the module method again and returns whatever it builds.
 */
package ru.quasano.sdk.auth.password.enter.di;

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

public final class AccountPasswordEnterModule_ProvidePasswordEnterFragmentFactory implements Factory<Fragment> {
    /**
     * Module whose providePasswordEnterFragment builds the fragment; the factory keeps it for its
     * whole lifetime.
     */
    public final AccountPasswordEnterModule module;

    public final Provider<EmailChangeRepository> emailChangeRepositoryProvider;

    public final Provider<PasswordChangeRepository> passwordChangeRepositoryProvider;

    public final Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider;

    public final Provider<Router> routerProvider;

    /**
     * Holds a kotlin Lazy wrapper rather than a Config; this factory only passes the wrapper along
     * and never reads its value, so the config is resolved wherever the receiver first asks for
     * it.
     */
    public final Provider<Lazy<Config>> lazyConfigProvider;

    public final Provider<ProcessMapper> processMapperProvider;

    public final Provider<ResourceMapper> resourceMapperProvider;

    public final Provider<ServerTimeRepository> serverTimeRepositoryProvider;

    /**
     * Only stores references; no provider is called until get(), so creating the factory does no
     * dependency lookup.
     */
    public AccountPasswordEnterModule_ProvidePasswordEnterFragmentFactory(
            AccountPasswordEnterModule module,
            Provider<EmailChangeRepository> emailChangeRepositoryProvider,
            Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
            Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
            Provider<Router> routerProvider,
            Provider<Lazy<Config>> lazyConfigProvider,
            Provider<ProcessMapper> processMapperProvider,
            Provider<ResourceMapper> resourceMapperProvider,
            Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
        this.module = module;
        this.emailChangeRepositoryProvider = emailChangeRepositoryProvider;
        this.passwordChangeRepositoryProvider = passwordChangeRepositoryProvider;
        this.passwordRecoveryRepositoryProvider = passwordRecoveryRepositoryProvider;
        this.routerProvider = routerProvider;
        this.lazyConfigProvider = lazyConfigProvider;
        this.processMapperProvider = processMapperProvider;
        this.resourceMapperProvider = resourceMapperProvider;
        this.serverTimeRepositoryProvider = serverTimeRepositoryProvider;
    }

    /**
     * Pulls one value from each of the eight providers on every call; whether a provider hands
     * back a fresh or a shared object depends on that provider, not on this factory.
     */
    @Override
    public Fragment get() {
        return providePasswordEnterFragment(module, emailChangeRepositoryProvider.get(), passwordChangeRepositoryProvider.get(), passwordRecoveryRepositoryProvider.get(), routerProvider.get(), lazyConfigProvider.get(), processMapperProvider.get(), resourceMapperProvider.get(), serverTimeRepositoryProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, taking the same arguments in the same
     * order.
     */
    public static AccountPasswordEnterModule_ProvidePasswordEnterFragmentFactory create(
            AccountPasswordEnterModule module,
            Provider<EmailChangeRepository> emailChangeRepositoryProvider,
            Provider<PasswordChangeRepository> passwordChangeRepositoryProvider,
            Provider<PasswordRecoveryRepository> passwordRecoveryRepositoryProvider,
            Provider<Router> routerProvider,
            Provider<Lazy<Config>> lazyConfigProvider,
            Provider<ProcessMapper> processMapperProvider,
            Provider<ResourceMapper> resourceMapperProvider,
            Provider<ServerTimeRepository> serverTimeRepositoryProvider) {
        return new AccountPasswordEnterModule_ProvidePasswordEnterFragmentFactory(module, emailChangeRepositoryProvider, passwordChangeRepositoryProvider, passwordRecoveryRepositoryProvider, routerProvider, lazyConfigProvider, processMapperProvider, resourceMapperProvider, serverTimeRepositoryProvider);
    }

    /**
     * Usable without a factory instance when the dependencies are already in hand.
     * Preconditions.checkNotNull throws NullPointerException with the given message if the module
     * returns null, so a caller of get() never receives a null Fragment.
     */
    public static Fragment providePasswordEnterFragment(AccountPasswordEnterModule instance,
            EmailChangeRepository emailChangeRepository,
            PasswordChangeRepository passwordChangeRepository,
            PasswordRecoveryRepository passwordRecoveryRepository, Router router,
            Lazy<Config> lazyConfig, ProcessMapper processMapper, ResourceMapper resourceMapper,
            ServerTimeRepository serverTimeRepository) {
        return Preconditions.checkNotNull(instance.providePasswordEnterFragment(emailChangeRepository, passwordChangeRepository, passwordRecoveryRepository, router, lazyConfig, processMapper, resourceMapper, serverTimeRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
