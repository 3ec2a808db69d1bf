/*
 * Builds the sign-in entry's dependencies eagerly in the constructor and hands them to the screens
 * in two forms. The first is a class-keyed map of fragment providers, which
 * activityFragmentFactory() wraps into an ActivityFragmentFactory. The second is the navigation
 * graph from navGraph(), whose destinations name those same fragment classes. Every repository and
 * screen gets the same ServerTimeRepository, ResultData and TmxProfiler instances through
 * Providers that return fixed values. The repositories go through single, while the router and
 * mapper factories are passed in unwrapped.
 */
package ru.quasano.sdk.auth.di.auth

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
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.di.AccountApiModule
import ru.quasano.sdk.auth.di.AccountApiModule_EnrollmentRepositoryFactory
import ru.quasano.sdk.auth.di.AccountApiModule_LoginRepositoryFactory
import ru.quasano.sdk.auth.di.AccountApiModule_MigrationRepositoryFactory
import ru.quasano.sdk.auth.di.ActivityFragmentFactory
import ru.quasano.sdk.auth.email.confirm.EmailConfirmFragment
import ru.quasano.sdk.auth.email.confirm.di.AuthEmailConfirmModule
import ru.quasano.sdk.auth.email.confirm.di.AuthEmailConfirmModule_ProvideEmailConfirmFragmentFactory
import ru.quasano.sdk.auth.email.enter.EmailEnterFragment
import ru.quasano.sdk.auth.email.enter.di.AuthEmailEnterModule
import ru.quasano.sdk.auth.email.enter.di.AuthEmailEnterModule_ProvideEnterEmailFragmentFactory
import ru.quasano.sdk.auth.email.select.EmailSelectFragment
import ru.quasano.sdk.auth.email.select.di.EmailSelectModule
import ru.quasano.sdk.auth.email.select.di.EmailSelectModule_ProvideEmailSelectFragmentFactory
import ru.quasano.sdk.auth.loading.AuthLoadingFragment
import ru.quasano.sdk.auth.loading.di.AuthLoadingModule
import ru.quasano.sdk.auth.loading.di.AuthLoadingModule_ProvidesAuthLoadingFragmentFactory
import ru.quasano.sdk.auth.login.LoginEnterFragment
import ru.quasano.sdk.auth.login.di.LoginEnterModule
import ru.quasano.sdk.auth.login.di.LoginEnterModule_ProvideLoginEnterFragmentFactory
import ru.quasano.sdk.auth.di.AccountApiModule_PasswordRecoveryRepositoryFactory
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.quasano.sdk.auth.phone.confirm.di.AuthPhoneConfirmModule
import ru.quasano.sdk.auth.phone.confirm.di.AuthPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory
import ru.quasano.sdk.auth.phone.countries.PhoneCountriesFragment
import ru.quasano.sdk.auth.phone.enter.PhoneEnterFragment
import ru.quasano.sdk.auth.phone.enter.di.AuthPhoneEnterModule
import ru.quasano.sdk.auth.phone.enter.di.AuthPhoneEnterModule_ProvidePhoneEnterFragmentFactory
import ru.quasano.sdk.auth.phone.select.PhoneSelectFragment
import ru.quasano.sdk.auth.phone.select.di.PhoneSelectModule
import ru.quasano.sdk.auth.phone.select.di.PhoneSelectModule_ProvidePhoneSelectFragmentFactory
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.confirmationHelp.ConfirmationHelpFragment
import ru.quasano.sdk.auth.confirmationHelp.di.ConfirmationHelpModule
import ru.quasano.sdk.auth.confirmationHelp.di.ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory
import ru.quasano.sdk.auth.di.AccountApiModule_AccountRepositoryFactory
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.quasano.sdk.auth.finishing.success.di.AuthFinishingSuccessModule
import ru.quasano.sdk.auth.finishing.success.di.AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessFragmentFactory
import ru.quasano.sdk.auth.finishing.failure.AuthFinishingFailureFragment
import ru.quasano.sdk.auth.finishing.failure.di.AuthFinishingFailureModule
import ru.quasano.sdk.auth.finishing.failure.di.AuthFinishingFailureModule_ProvideAuthFinishingFailureFragmentFactory
import ru.quasano.sdk.auth.migration.hardMigration.HardMigrationFragment
import ru.quasano.sdk.auth.migration.hardMigration.di.HardMigrationModule
import ru.quasano.sdk.auth.migration.hardMigration.di.HardMigrationModule_ProvideHardMigrationFragmentFactory
import ru.quasano.sdk.auth.migration.softMigration.SoftMigrationFragment
import ru.quasano.sdk.auth.migration.softMigration.di.SoftMigrationModule
import ru.quasano.sdk.auth.migration.softMigration.di.SoftMigrationModule_ProvideSoftMigrationFragmentFactory
import ru.quasano.sdk.auth.support.TechnicalSupportFragment
import ru.quasano.sdk.auth.support.di.TechnicalSupportModule
import ru.quasano.sdk.auth.support.di.TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollmentFragment
import ru.quasano.sdk.auth.yandexAcquire.enrollment.di.YandexAcquireEnrollmentModule
import ru.quasano.sdk.auth.yandexAcquire.enrollment.di.YandexAcquireEnrollmentModule_ProvideYandexAcquireEnrollmentFragmentFactory
import ru.quasano.sdk.auth.yandexAcquire.login.YandexAcquireLoginFragment
import ru.quasano.sdk.auth.yandexAcquire.login.di.YandexAcquireLoginModule
import ru.quasano.sdk.auth.yandexAcquire.login.di.YandexAcquireLoginModule_ProvideYandexAcquireLoginFragmentFactory
import ru.quasano.sdk.auth.account.select.SelectAccountFragment
import ru.quasano.sdk.auth.account.select.di.SelectAccountModule
import ru.quasano.sdk.auth.account.select.di.SelectAccountModule_ProvideSelectAccountFragmentFactory
import ru.quasano.sdk.auth.password.create.PasswordCreateFragment
import ru.quasano.sdk.auth.password.create.di.AuthPasswordCreateModule
import ru.quasano.sdk.auth.password.create.di.AuthPasswordCreateModule_ProvidePasswordCreateFragmentFactory
import ru.quasano.sdk.auth.password.enter.PasswordEnterFragment
import ru.quasano.sdk.auth.password.enter.di.AuthPasswordEnterModule
import ru.quasano.sdk.auth.password.enter.di.AuthPasswordEnterModule_ProvidePasswordEnterFragmentFactory
import ru.quasano.sdk.auth.password.finish.PasswordFinishFragment
import ru.quasano.sdk.auth.password.finish.di.PasswordFinishModule
import ru.quasano.sdk.auth.password.finish.di.PasswordFinishModule_ProvidePasswordFinishFragmentFactory
import ru.quasano.sdk.auth.tmx.TmxProfiler

/**
 * The sign-in entry's object graph, wired by hand through the checked-in Dagger factories (no
 * annotation processor runs). One instance per entry: the singletons below (ResultData, server
 * time, repositories) are shared by all its screens. A screen joins the entry by one line in
 * [fragments] (its fragment class to its module's factory), one in [navGraph] (its destination id,
 * declared in res/values/auth_ids.xml) and one in ProcessMapper (its step to that id).
 */
internal class AuthEntryComponent(
    context: Context,
    config: Lazy<Config>,
    api: AuthApi,
    clientIdContainer: ClientIdContainer,
    analyticsLogger: AnalyticsLogger?,
    remoteConfig: Lazy<RemoteConfig> = lazy { RemoteConfig() }
) {
    // AuthEntryModule has no fields, so one instance backs the router, process-mapper,
    // resource-mapper and fragment-factory factories below.
    private val entryModule = AuthEntryModule()
    // Public, so the code that owns the component reads the very instance that every screen
    // receives through resultDataProvider.
    val resultData = ResultData()
    // Must be created before apiModule, because AccountApiModule takes it in its constructor and
    // property initializers run top to bottom. The same instance also reaches the repositories and
    // screens through serverTimeProvider.
    private val serverTimeRepository = ServerTimeRepository()
    private val apiModule = AccountApiModule(serverTimeRepository)
    // Built during component construction with the entry's context, before any screen exists;
    // screens share it through tmxProfilerProvider.
    private val tmxProfiler = TmxProfiler(context)

    // Each of these Providers returns one fixed value on every get(); they only adapt plain values
    // to the Provider parameters of the generated factories.
    private val contextProvider = Provider { context }
    // Hands out the Lazy wrapper itself rather than the Config, so nothing in this class forces
    // config to be computed.
    private val configProvider = Provider { config }
    private val resultDataProvider = Provider { resultData }
    private val serverTimeProvider = Provider { serverTimeRepository }
    private val tmxProfilerProvider = Provider { tmxProfiler }
    // Can yield null, since analyticsLogger is optional.
    private val analyticsLoggerProvider = Provider { analyticsLogger }
    // Every repository factory below receives this constant true as its last argument.
    private val clientProvider = Provider { true }
    // migration, acquire, finishing, help and support screens
    private val accountRepository = single(AccountApiModule_AccountRepositoryFactory.create(apiModule, Provider { api }))
    // Also carries the Lazy. With the default argument, one RemoteConfig is created on the first
    // read of value and then reused for the life of this component.
    private val remoteConfigProvider = Provider { remoteConfig }

    // The login, enrollment and migration repositories take the same arguments in the same order:
    // the module, the API, the client id holder, server time and the constant flag. Each gets its
    // own Provider over the same api.
    private val loginRepository = single(AccountApiModule_LoginRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))
    private val enrollmentRepository = single(AccountApiModule_EnrollmentRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))
    private val migrationRepository = single(AccountApiModule_MigrationRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))
    // password screens and account selection
    private val passwordRecoveryRepository = single(AccountApiModule_PasswordRecoveryRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))

    // Unlike the repositories, these factories are not passed through single. Whether the screens
    // share one Router, ProcessMapper or ResourceMapper therefore depends on what each factory's
    // get() does.
    private val router = AuthEntryModule_ProvideRouterFactory.create(entryModule)
    private val processMapper = AuthEntryModule_ProvideProcessMapperFactory.create(entryModule)
    // Declared after contextProvider, which it captures; the ResourceMapper is built over the same
    // context the component received.
    private val resourceMapper = AuthEntryModule_ProvideFailureMapperFactory.create(entryModule, contextProvider)

    // Declared after every provider it captures, because these initializers read those fields
    // during construction. With mapOf, a repeated key keeps only its last value, so each fragment
    // class must appear once. Arguments in each create call must follow that factory's own
    // parameter order, which differs between screens. For example, LoginEnterModule's factory
    // takes configProvider before loginRepository, while PasswordEnterModule's takes router first.
    private val fragments: Map<Class<*>, Provider<Fragment>> = mapOf(
        AuthLoadingFragment::class.java to AuthLoadingModule_ProvidesAuthLoadingFragmentFactory.create(
            AuthLoadingModule(), resultDataProvider, configProvider, enrollmentRepository, loginRepository,
            migrationRepository, router, processMapper, tmxProfilerProvider, resourceMapper, serverTimeProvider),
        LoginEnterFragment::class.java to LoginEnterModule_ProvideLoginEnterFragmentFactory.create(
            LoginEnterModule(), configProvider, loginRepository, router, processMapper, resourceMapper,
            resultDataProvider, serverTimeProvider, analyticsLoggerProvider),
        // migration, acquire, finishing, help and support screens
        SoftMigrationFragment::class.java to SoftMigrationModule_ProvideSoftMigrationFragmentFactory.create(
            SoftMigrationModule(), configProvider, migrationRepository, router, processMapper, resourceMapper,
            remoteConfigProvider, tmxProfilerProvider, resultDataProvider, analyticsLoggerProvider),
        HardMigrationFragment::class.java to HardMigrationModule_ProvideHardMigrationFragmentFactory.create(
            HardMigrationModule(), migrationRepository, router, processMapper, resourceMapper, remoteConfigProvider,
            tmxProfilerProvider, resultDataProvider, serverTimeProvider, analyticsLoggerProvider),
        YandexAcquireLoginFragment::class.java to YandexAcquireLoginModule_ProvideYandexAcquireLoginFragmentFactory.create(
            YandexAcquireLoginModule(), configProvider, loginRepository, tmxProfilerProvider, router, processMapper, resourceMapper),
        YandexAcquireEnrollmentFragment::class.java to YandexAcquireEnrollmentModule_ProvideYandexAcquireEnrollmentFragmentFactory.create(
            YandexAcquireEnrollmentModule(), configProvider, enrollmentRepository, tmxProfilerProvider, router, processMapper,
            resourceMapper),
        AuthFinishingSuccessFragment::class.java to AuthFinishingSuccessModule_ProvidesAuthFinishingSuccessFragmentFactory.create(
            AuthFinishingSuccessModule(), loginRepository, enrollmentRepository, migrationRepository, accountRepository,
            router, processMapper, resourceMapper, analyticsLoggerProvider),
        AuthFinishingFailureFragment::class.java to AuthFinishingFailureModule_ProvideAuthFinishingFailureFragmentFactory.create(
            AuthFinishingFailureModule(), configProvider, router, processMapper, resourceMapper),
        ConfirmationHelpFragment::class.java to ConfirmationHelpModule_ProvideConfirmationHelpFragmentFactory.create(
            ConfirmationHelpModule(), configProvider, router, processMapper, resourceMapper),
        TechnicalSupportFragment::class.java to TechnicalSupportModule_ProvideTechnicalSupportFragmentFactory.create(
            TechnicalSupportModule(), configProvider, router, processMapper, resourceMapper),
        // password screens and account selection
        PasswordEnterFragment::class.java to AuthPasswordEnterModule_ProvidePasswordEnterFragmentFactory.create(
            AuthPasswordEnterModule(), router, processMapper, configProvider, loginRepository, passwordRecoveryRepository,
            resourceMapper, serverTimeProvider, analyticsLoggerProvider),
        PasswordCreateFragment::class.java to AuthPasswordCreateModule_ProvidePasswordCreateFragmentFactory.create(
            AuthPasswordCreateModule(), enrollmentRepository, migrationRepository, passwordRecoveryRepository, router,
            processMapper, resourceMapper, remoteConfigProvider, serverTimeProvider, analyticsLoggerProvider),
        PasswordFinishFragment::class.java to PasswordFinishModule_ProvidePasswordFinishFragmentFactory.create(
            PasswordFinishModule(), configProvider, router, processMapper, resourceMapper, analyticsLoggerProvider),
        SelectAccountFragment::class.java to SelectAccountModule_ProvideSelectAccountFragmentFactory.create(
            SelectAccountModule(), loginRepository, enrollmentRepository, passwordRecoveryRepository, serverTimeProvider,
            router, processMapper, resourceMapper, analyticsLoggerProvider),
        // e-mail screens
        EmailEnterFragment::class.java to AuthEmailEnterModule_ProvideEnterEmailFragmentFactory.create(
            AuthEmailEnterModule(), enrollmentRepository, migrationRepository, router, processMapper, resourceMapper,
            resultDataProvider, remoteConfigProvider, serverTimeProvider, analyticsLoggerProvider),
        EmailSelectFragment::class.java to EmailSelectModule_ProvideEmailSelectFragmentFactory.create(
            EmailSelectModule(), migrationRepository, router, processMapper, resourceMapper, resultDataProvider,
            serverTimeProvider, analyticsLoggerProvider),
        EmailConfirmFragment::class.java to AuthEmailConfirmModule_ProvideEmailConfirmFragmentFactory.create(
            AuthEmailConfirmModule(), loginRepository, enrollmentRepository, migrationRepository, passwordRecoveryRepository,
            configProvider, router, processMapper, resourceMapper, serverTimeProvider, analyticsLoggerProvider),
        // phone screens
        PhoneEnterFragment::class.java to AuthPhoneEnterModule_ProvidePhoneEnterFragmentFactory.create(
            AuthPhoneEnterModule(), enrollmentRepository, migrationRepository, passwordRecoveryRepository, router,
            configProvider, processMapper, resourceMapper, resultDataProvider, serverTimeProvider, analyticsLoggerProvider),
        PhoneSelectFragment::class.java to PhoneSelectModule_ProvidePhoneSelectFragmentFactory.create(
            PhoneSelectModule(), migrationRepository, router, processMapper, resourceMapper, serverTimeProvider,
            analyticsLoggerProvider),
        PhoneConfirmFragment::class.java to AuthPhoneConfirmModule_ProvidePhoneConfirmFragmentFactory.create(
            AuthPhoneConfirmModule(), loginRepository, enrollmentRepository, migrationRepository, passwordRecoveryRepository,
            configProvider, router, processMapper, resourceMapper, resultDataProvider, serverTimeProvider,
            analyticsLoggerProvider)
    )

    /** The screens; each step's arguments come from ProcessMapper. */
    fun navGraph(navController: NavController): NavGraph =
        navController.createGraph(R.id.auth_graph, R.id.auth_loading) {
            // A graph-level action, usable from any destination. It goes to the loading screen and
            // pops everything up to and including auth_graph itself, so the back stack is cleared
            // and loading becomes the only entry.
            action(R.id.auth_action_reset) {
                destinationId = R.id.auth_loading
                navOptions { popUpTo(R.id.auth_graph) { inclusive = true } }
            }
            // auth_loading is also the graph's start destination, so both a freshly built graph
            // and a reset land here.
            fragment<AuthLoadingFragment>(R.id.auth_loading)
            // Each fragment<T> entry records T's class name for its destination. The navigator
            // instantiates the fragment by that name through the FragmentManager's fragment
            // factory, so the classes here and the keys of fragments have to agree.
            fragment<LoginEnterFragment>(R.id.auth_login_enter)
            // migration, acquire, finishing, help and support screens
            fragment<SoftMigrationFragment>(R.id.auth_soft_migration)
            fragment<HardMigrationFragment>(R.id.auth_hard_migration)
            fragment<YandexAcquireLoginFragment>(R.id.auth_acquire_login)
            fragment<YandexAcquireEnrollmentFragment>(R.id.auth_acquire_enrollment)
            // The success screen's factory receives all five repositories, including
            // accountRepository; the failure screen's receives only config, router and the
            // mappers.
            fragment<AuthFinishingSuccessFragment>(R.id.auth_finishing_success)
            fragment<AuthFinishingFailureFragment>(R.id.auth_finishing_failure)
            fragment<ConfirmationHelpFragment>(R.id.auth_confirmation_help)
            fragment<TechnicalSupportFragment>(R.id.auth_technical_support)
            // password screens and account selection
            fragment<PasswordEnterFragment>(R.id.auth_password_enter)
            fragment<PasswordCreateFragment>(R.id.auth_password_create)
            fragment<PasswordFinishFragment>(R.id.auth_password_finish)
            fragment<SelectAccountFragment>(R.id.auth_select_account)
            // e-mail screens
            fragment<EmailEnterFragment>(R.id.auth_email_enter)
            fragment<EmailSelectFragment>(R.id.auth_email_select)
            // EmailConfirmFragment's factory receives the login, enrollment, migration and
            // password-recovery repositories. These are the four process types that
            // SignInConfirmEmailCommandExecutor can route a code to.
            fragment<EmailConfirmFragment>(R.id.auth_email_confirm)
            // phone screens
            fragment<PhoneEnterFragment<*, *>>(R.id.auth_phone_enter)
            // PhoneCountriesFragment is the only destination here with no entry in fragments. Its
            // instance therefore comes from however ActivityFragmentFactory handles a class
            // outside its map.
            fragment<PhoneCountriesFragment>(R.id.auth_phone_countries)
            fragment<PhoneSelectFragment>(R.id.auth_phone_select)
            // Like the e-mail code screen, the phone code screen's factory gets all four process
            // repositories, and it also receives resultDataProvider.
            fragment<PhoneConfirmFragment>(R.id.auth_phone_confirm)
        }

    // Each call goes through the module again and yields a new ActivityFragmentFactory over the
    // same fragments map. The screens it builds therefore still share this component's
    // repositories and ResultData.
    fun activityFragmentFactory(): ActivityFragmentFactory =
        AuthEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory.create(entryModule, Provider { fragments }).get()
}
