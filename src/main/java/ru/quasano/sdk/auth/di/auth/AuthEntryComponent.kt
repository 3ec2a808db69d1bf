package ru.quasano.sdk.auth.di.auth

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import javax.inject.Provider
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
import ru.quasano.sdk.auth.email.select.di.EmailSelectModule_ProvideEnterEmailFragmentFactory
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
    private val entryModule = AuthEntryModule()
    private val apiModule = AccountApiModule()

    val resultData = ResultData()
    private val serverTimeRepository = ServerTimeRepository()
    private val tmxProfiler = TmxProfiler(context)

    private val contextProvider = Provider { context }
    private val configProvider = Provider { config }
    private val resultDataProvider = Provider { resultData }
    private val serverTimeProvider = Provider { serverTimeRepository }
    private val tmxProfilerProvider = Provider { tmxProfiler }
    private val analyticsLoggerProvider = Provider { analyticsLogger }
    private val clientProvider = Provider { true }
    private val remoteConfigProvider = Provider { remoteConfig }

    private val loginRepository = single(AccountApiModule_LoginRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))
    private val enrollmentRepository = single(AccountApiModule_EnrollmentRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))
    private val migrationRepository = single(AccountApiModule_MigrationRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))
    // phone screens
    private val passwordRecoveryRepository = single(AccountApiModule_PasswordRecoveryRepositoryFactory.create(apiModule,
        Provider { api }, Provider { clientIdContainer }, serverTimeProvider, clientProvider))

    private val router = AuthEntryModule_ProvideRouterFactory.create(entryModule)
    private val processMapper = AuthEntryModule_ProvideProcessMapperFactory.create(entryModule)
    private val resourceMapper = AuthEntryModule_ProvideFailureMapperFactory.create(entryModule, contextProvider)

    private val fragments: Map<Class<*>, Provider<Fragment>> = mapOf(
        AuthLoadingFragment::class.java to AuthLoadingModule_ProvidesAuthLoadingFragmentFactory.create(
            AuthLoadingModule(), resultDataProvider, configProvider, enrollmentRepository, loginRepository,
            migrationRepository, router, processMapper, tmxProfilerProvider, resourceMapper, serverTimeProvider),
        LoginEnterFragment::class.java to LoginEnterModule_ProvideLoginEnterFragmentFactory.create(
            LoginEnterModule(), configProvider, loginRepository, router, processMapper, resourceMapper,
            resultDataProvider, serverTimeProvider, analyticsLoggerProvider),
        // e-mail screens
        EmailEnterFragment::class.java to AuthEmailEnterModule_ProvideEnterEmailFragmentFactory.create(
            AuthEmailEnterModule(), enrollmentRepository, migrationRepository, router, processMapper, resourceMapper,
            resultDataProvider, remoteConfigProvider, serverTimeProvider, analyticsLoggerProvider),
        EmailSelectFragment::class.java to EmailSelectModule_ProvideEnterEmailFragmentFactory.create(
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
            action(R.id.auth_action_reset) {
                destinationId = R.id.auth_loading
                navOptions { popUpTo(R.id.auth_graph) { inclusive = true } }
            }
            fragment<AuthLoadingFragment>(R.id.auth_loading)
            fragment<LoginEnterFragment>(R.id.auth_login_enter)
            // e-mail screens
            fragment<EmailEnterFragment>(R.id.auth_email_enter)
            fragment<EmailSelectFragment>(R.id.auth_email_select)
            fragment<EmailConfirmFragment>(R.id.auth_email_confirm)
            // phone screens
            fragment<PhoneEnterFragment<*, *>>(R.id.auth_phone_enter)
            fragment<PhoneCountriesFragment>(R.id.auth_phone_countries)
            fragment<PhoneSelectFragment>(R.id.auth_phone_select)
            fragment<PhoneConfirmFragment>(R.id.auth_phone_confirm)
        }

    fun activityFragmentFactory(): ActivityFragmentFactory =
        AuthEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory.create(entryModule, Provider { fragments }).get()

    /** A provider that creates its value once (a scoped binding). */
    private fun <T> single(provider: Provider<T>): Provider<T> {
        val value by lazy { provider.get() }
        return Provider { value }
    }
}
