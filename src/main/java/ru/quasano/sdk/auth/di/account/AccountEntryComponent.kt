/*
 * Hand-builds the account entry's dependency graph. Shared objects are created once at
 * construction, and repositories are wrapped in single so that every screen of one component gets
 * the same instance. A map from screen class to fragment provider sits beside the navigation graph
 * those screens live in. ActivityFragmentFactory serves that map when the NavController creates a
 * destination. Properties initialize top to bottom, so a value must be declared above any
 * initializer that reads it directly; the Provider lambdas read their values only when called.
 */
package ru.quasano.sdk.auth.di.account

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import javax.inject.Provider
import ru.quasano.sdk.auth.di.single
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.di.AccountApiModule
import ru.quasano.sdk.auth.di.AccountApiModule_AccountRepositoryFactory
import ru.quasano.sdk.auth.di.AccountApiModule_EnrollmentRepositoryFactory
import ru.quasano.sdk.auth.di.AccountApiModule_LoginRepositoryFactory
import ru.quasano.sdk.auth.di.AccountApiModule_PasswordRecoveryRepositoryFactory
import ru.quasano.sdk.auth.di.ActivityFragmentFactory
import ru.quasano.sdk.auth.email.confirm.EmailConfirmFragment
import ru.quasano.sdk.auth.email.confirm.di.AccountEmailConfirmModule
import ru.quasano.sdk.auth.email.confirm.di.AccountEmailConfirmModule_ProvideEmailConfirmFragmentFactory
import ru.quasano.sdk.auth.email.enter.EmailEnterFragment
import ru.quasano.sdk.auth.email.enter.di.AccountEmailEnterModule
import ru.quasano.sdk.auth.email.enter.di.AccountEmailEnterModule_ProvideEnterEmailFragmentFactory
import ru.quasano.sdk.auth.di.ProfileApiModule
import ru.quasano.sdk.auth.di.ProfileApiModule_ChangeEmailRepositoryFactory
import ru.quasano.sdk.auth.di.ProfileApiModule_ChangePasswordRepositoryFactory
import ru.quasano.sdk.auth.di.ProfileApiModule_ChangePhoneRepositoryFactory
import ru.quasano.sdk.auth.passport.ProfileFragment
import ru.quasano.sdk.auth.passport.di.PassportProfileModule
import ru.quasano.sdk.auth.passport.di.PassportProfileModule_ProvideProfileFragmentFactory
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.confirmationHelp.ConfirmationHelpFragment
import ru.quasano.sdk.auth.confirmationHelp.di.ConfirmationHelpModule
import ru.quasano.sdk.auth.confirmationHelp.di.ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory
import ru.quasano.sdk.auth.nickname.NicknameFragment
import ru.quasano.sdk.auth.nickname.di.NicknameModule
import ru.quasano.sdk.auth.nickname.di.NicknameModule_ProvideNicknameFragmentFactory
import ru.quasano.sdk.auth.support.TechnicalSupportFragment
import ru.quasano.sdk.auth.support.di.TechnicalSupportModule
import ru.quasano.sdk.auth.support.di.TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory
import ru.quasano.sdk.auth.password.create.PasswordCreateFragment
import ru.quasano.sdk.auth.password.create.di.AccountPasswordCreateModule
import ru.quasano.sdk.auth.password.create.di.AccountPasswordCreateModule_ProvidePasswordCreateFragmentFactory
import ru.quasano.sdk.auth.password.enter.PasswordEnterFragment
import ru.quasano.sdk.auth.password.enter.di.AccountPasswordEnterModule
import ru.quasano.sdk.auth.password.enter.di.AccountPasswordEnterModule_ProvidePasswordEnterFragmentFactory
import ru.quasano.sdk.auth.password.finish.PasswordFinishFragment
import ru.quasano.sdk.auth.password.finish.di.PasswordFinishModule
import ru.quasano.sdk.auth.password.finish.di.PasswordFinishModule_ProvidePasswordFinishFragmentFactory
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.quasano.sdk.auth.phone.confirm.di.AccountPhoneConfirmModule
import ru.quasano.sdk.auth.phone.confirm.di.AccountPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory
import ru.quasano.sdk.auth.phone.countries.PhoneCountriesFragment
import ru.quasano.sdk.auth.phone.enter.PhoneEnterFragment
import ru.quasano.sdk.auth.phone.enter.di.AccountPhoneEnterModule
import ru.quasano.sdk.auth.phone.enter.di.AccountPhoneEnterModule_ProvidePhoneEnterFragmentFactory
import ru.quasano.sdk.auth.account.select.SelectAccountFragment
import ru.quasano.sdk.auth.account.select.di.SelectAccountModule
import ru.quasano.sdk.auth.account.select.di.SelectAccountModule_ProvideSelectAccountFragmentFactory

/**
 * The account entry's object graph, wired by hand through the checked-in Dagger factories like
 * AuthEntryComponent. The change repositories carry the access token of config. A screen joins
 * the entry by one line in [fragments], one in [navGraph] and one in ProcessMapper.
 */
internal class AccountEntryComponent(
    context: Context,
    config: Lazy<Config>,
    api: AccountEntryApi,
    analyticsLogger: AnalyticsLogger?,
    remoteConfig: Lazy<RemoteConfig> = lazy { RemoteConfig() }
) {
    // Source of the router, the process mapper, the resource mapper and the
    // ActivityFragmentFactory.
    private val entryModule = AccountEntryModule()
    // One instance, handed through resultDataProvider to the profile, nickname, phone-enter,
    // phone-confirm and e-mail-enter screens, and readable by the component's owner.
    val resultData = ResultData()
    // The entry's one server clock: it goes to both API modules and, through serverTimeProvider,
    // to the process repositories and screens. Expiry checks such as SelectAccountBusinessLogic's
    // therefore use the same time the repositories see.
    private val serverTimeRepository = ServerTimeRepository()
    // With serverTime set, accountRepository gets this clock instead of null.
    private val apiModule = AccountApiModule(serverTimeRepository)
    private val profileApiModule = ProfileApiModule(serverTimeRepository)
    // Created eagerly from the context when the component is built; only the profile screen's
    // provider receives it.
    private val tmxProfiler = TmxProfiler(context)

    private val contextProvider = Provider { context }
    // Provides the Lazy itself, so a screen provider that takes Lazy<Config> can put off reading
    // the config.
    private val configProvider = Provider { config }
    private val resultDataProvider = Provider { resultData }
    private val serverTimeProvider = Provider { serverTimeRepository }
    private val tmxProfilerProvider = Provider { tmxProfiler }
    // Yields null when the host passes no logger.
    private val analyticsLoggerProvider = Provider { analyticsLogger }
    // Reads config.value on every get, which forces the Lazy on the first one. The change
    // repositories are cached by single, so each keeps the token read when it was first built.
    private val accessTokenProvider = Provider { config.value.accessToken }

    // single builds the repository on the first get and returns that same one afterwards, so every
    // screen shares it. The factory is given apiModule, so the repository's serverTime is
    // serverTimeRepository.
    private val accountRepository = single(AccountApiModule_AccountRepositoryFactory.create(apiModule, Provider { api }))
    private val emailChangeRepository = single(ProfileApiModule_ChangeEmailRepositoryFactory.create(profileApiModule,
        Provider { api }, accessTokenProvider))
    private val phoneChangeRepository = single(ProfileApiModule_ChangePhoneRepositoryFactory.create(profileApiModule,
        Provider { api }, accessTokenProvider))
    private val passwordChangeRepository = single(ProfileApiModule_ChangePasswordRepositoryFactory.create(profileApiModule,
        Provider { api }, accessTokenProvider))
    // password screens: a recovery started from the current password screen
    private val clientIdProvider = Provider { ClientIdContainer(context.packageName) }
    // Fills the client parameter of the three process repositories below.
    private val clientProvider = Provider { true }
    // This one recovery repository reaches the password-enter, password-create, select-account,
    // phone-enter, phone-confirm and e-mail-confirm screens.
    private val passwordRecoveryRepository = single(AccountApiModule_PasswordRecoveryRepositoryFactory.create(apiModule,
        Provider { api }, clientIdProvider, serverTimeProvider, clientProvider))
    // account selection: a recovery for a phone of several accounts
    private val loginRepository = single(AccountApiModule_LoginRepositoryFactory.create(apiModule,
        Provider { api }, clientIdProvider, serverTimeProvider, clientProvider))
    // The login and enrollment repositories go only to the select-account screen, which picks the
    // command by process type.
    private val enrollmentRepository = single(AccountApiModule_EnrollmentRepositoryFactory.create(apiModule,
        Provider { api }, clientIdProvider, serverTimeProvider, clientProvider))
    // e-mail screens
    private val remoteConfigProvider = Provider { remoteConfig }

    // These three are factories that are not wrapped in single, so each fragment provider asks
    // entryModule for them again on every get.
    private val router = AccountEntryModule_ProvideRouterFactory.create(entryModule)
    private val processMapper = AccountEntryModule_ProvideProcessMapperFactory.create(entryModule)
    // The resource mapper takes contextProvider to reach the app's resources.
    private val resourceMapper = AccountEntryModule_ProvideFailureMapperFactory.create(entryModule, contextProvider)

    // Each provider's arguments are positional and must follow the order of its factory's create.
    // A Dagger factory calls its module method on every get, so each lookup builds a new fragment
    // while the repositories behind it stay shared.
    private val fragments: Map<Class<*>, Provider<Fragment>> = mapOf(
        ProfileFragment::class.java to PassportProfileModule_ProvideProfileFragmentFactory.create(
            PassportProfileModule(), resultDataProvider, configProvider, accountRepository, emailChangeRepository,
            phoneChangeRepository, passwordChangeRepository, tmxProfilerProvider, router, processMapper,
            resourceMapper, analyticsLoggerProvider, serverTimeProvider),
        // nickname, help and support screens
        NicknameFragment::class.java to NicknameModule_ProvideNicknameFragmentFactory.create(NicknameModule(),
            resultDataProvider, configProvider, accountRepository, router, processMapper, resourceMapper, analyticsLoggerProvider),
        ConfirmationHelpFragment::class.java to ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory.create(
            ConfirmationHelpModule(), configProvider, router, processMapper, resourceMapper),
        TechnicalSupportFragment::class.java to TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory.create(
            TechnicalSupportModule(), configProvider, router, processMapper, resourceMapper),
        // password screens
        PasswordEnterFragment::class.java to AccountPasswordEnterModule_ProvidePasswordEnterFragmentFactory.create(
            AccountPasswordEnterModule(), emailChangeRepository, passwordChangeRepository, passwordRecoveryRepository,
            router, configProvider, processMapper, resourceMapper, serverTimeProvider),
        PasswordCreateFragment::class.java to AccountPasswordCreateModule_ProvidePasswordCreateFragmentFactory.create(
            AccountPasswordCreateModule(), passwordChangeRepository, passwordRecoveryRepository, router, processMapper,
            resourceMapper, remoteConfigProvider, serverTimeProvider),
        PasswordFinishFragment::class.java to PasswordFinishModule_ProvidePasswordFinishFragmentFactory.create(
            PasswordFinishModule(), configProvider, router, processMapper, resourceMapper, analyticsLoggerProvider),
        SelectAccountFragment::class.java to SelectAccountModule_ProvideSelectAccountFragmentFactory.create(
            SelectAccountModule(), loginRepository, enrollmentRepository, passwordRecoveryRepository, serverTimeProvider,
            router, processMapper, resourceMapper, analyticsLoggerProvider),
        // phone screens
        PhoneEnterFragment::class.java to AccountPhoneEnterModule_ProvidePhoneEnterFragmentFactory.create(
            AccountPhoneEnterModule(), phoneChangeRepository, passwordRecoveryRepository, router, configProvider,
            processMapper, resourceMapper, resultDataProvider, serverTimeProvider, analyticsLoggerProvider),
        PhoneConfirmFragment::class.java to AccountPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory.create(
            AccountPhoneConfirmModule(), emailChangeRepository, phoneChangeRepository, passwordChangeRepository,
            passwordRecoveryRepository, configProvider, router, processMapper, resourceMapper, resultDataProvider,
            serverTimeProvider),
        // e-mail screens
        EmailEnterFragment::class.java to AccountEmailEnterModule_ProvideEnterEmailFragmentFactory.create(
            AccountEmailEnterModule(), emailChangeRepository, router, processMapper, resourceMapper, resultDataProvider,
            remoteConfigProvider, serverTimeProvider),
        EmailConfirmFragment::class.java to AccountEmailConfirmModule_ProvideEmailConfirmFragmentFactory.create(
            AccountEmailConfirmModule(), emailChangeRepository, passwordChangeRepository, passwordRecoveryRepository,
            configProvider, router, processMapper, resourceMapper, serverTimeProvider)
    )

    /** The profile, then the change steps; each step's arguments come from ProcessMapper. */
    fun navGraph(navController: NavController): NavGraph =
        navController.createGraph(R.id.auth_account_graph, R.id.auth_profile) {
            // A global action: navigating by auth_action_reset pops everything up to and including
            // the graph, then opens a fresh profile as the only screen on the back stack.
            action(R.id.auth_action_reset) {
                destinationId = R.id.auth_profile
                navOptions { popUpTo(R.id.auth_account_graph) { inclusive = true } }
            }
            // This is the start destination given to createGraph. BaseFragment.navigate skips any
            // step whose action id is neither a node here nor an action of the current
            // destination, so a step without a line here is ignored.
            fragment<ProfileFragment>(R.id.auth_profile)
            // nickname, help and support screens
            fragment<NicknameFragment>(R.id.auth_nickname)
            // Its constructor takes arguments, so it can be created only through its entry in
            // fragments.
            fragment<ConfirmationHelpFragment>(R.id.auth_confirmation_help)
            fragment<TechnicalSupportFragment>(R.id.auth_technical_support)
            // password screens
            fragment<PasswordEnterFragment>(R.id.auth_password_enter)
            fragment<PasswordCreateFragment>(R.id.auth_password_create)
            fragment<PasswordFinishFragment>(R.id.auth_password_finish)
            // Gets the login, enrollment and recovery repositories and the shared clock from its
            // provider.
            fragment<SelectAccountFragment>(R.id.auth_select_account)
            // phone screens
            fragment<PhoneEnterFragment<*, *>>(R.id.auth_phone_enter)
            // Has no entry in fragments, so ActivityFragmentFactory falls back to
            // FragmentFactory's default construction for it.
            fragment<PhoneCountriesFragment>(R.id.auth_phone_countries)
            // Shares the change repositories and the recovery repository with the other screens.
            fragment<PhoneConfirmFragment>(R.id.auth_phone_confirm)
            // e-mail screens
            fragment<EmailEnterFragment>(R.id.auth_email_enter)
            fragment<EmailConfirmFragment>(R.id.auth_email_confirm)
        }

    // The host must install this factory on the FragmentManager that holds navGraph's fragments.
    // The default factory can't build screens such as ConfirmationHelpFragment, whose constructor
    // takes arguments.
    fun activityFragmentFactory(): ActivityFragmentFactory =
        AccountEntryModule_ProvidesAccountEntryActivityFragmentFactoryFactory.create(entryModule, Provider { fragments }).get()
}
