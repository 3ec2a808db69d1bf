package ru.quasano.sdk.auth.di.account

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import javax.inject.Provider
import ru.quasano.sdk.auth.ClientIdContainer
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.di.AccountApiModule
import ru.quasano.sdk.auth.di.AccountApiModule_AccountRepositoryFactory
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
    private val entryModule = AccountEntryModule()
    private val apiModule = AccountApiModule()
    private val profileApiModule = ProfileApiModule()

    val resultData = ResultData()
    private val serverTimeRepository = ServerTimeRepository()
    private val tmxProfiler = TmxProfiler(context)

    private val contextProvider = Provider { context }
    private val configProvider = Provider { config }
    private val resultDataProvider = Provider { resultData }
    private val serverTimeProvider = Provider { serverTimeRepository }
    private val tmxProfilerProvider = Provider { tmxProfiler }
    private val analyticsLoggerProvider = Provider { analyticsLogger }
    private val accessTokenProvider = Provider { config.value.accessToken }

    private val accountRepository = single(AccountApiModule_AccountRepositoryFactory.create(apiModule, Provider { api }))
    private val emailChangeRepository = single(ProfileApiModule_ChangeEmailRepositoryFactory.create(profileApiModule,
        Provider { api }, accessTokenProvider))
    private val phoneChangeRepository = single(ProfileApiModule_ChangePhoneRepositoryFactory.create(profileApiModule,
        Provider { api }, accessTokenProvider))
    private val passwordChangeRepository = single(ProfileApiModule_ChangePasswordRepositoryFactory.create(profileApiModule,
        Provider { api }, accessTokenProvider))
    // e-mail screens
    private val remoteConfigProvider = Provider { remoteConfig }
    private val passwordRecoveryRepository = single(AccountApiModule_PasswordRecoveryRepositoryFactory.create(apiModule,
        Provider { api }, Provider { ClientIdContainer(context.packageName) }, serverTimeProvider, Provider { true }))

    private val router = AccountEntryModule_ProvideRouterFactory.create(entryModule)
    private val processMapper = AccountEntryModule_ProvideProcessMapperFactory.create(entryModule)
    private val resourceMapper = AccountEntryModule_ProvideFailureMapperFactory.create(entryModule, contextProvider)

    private val fragments: Map<Class<*>, Provider<Fragment>> = mapOf(
        ProfileFragment::class.java to PassportProfileModule_ProvideProfileFragmentFactory.create(
            PassportProfileModule(), resultDataProvider, configProvider, accountRepository, emailChangeRepository,
            phoneChangeRepository, passwordChangeRepository, tmxProfilerProvider, router, processMapper,
            resourceMapper, analyticsLoggerProvider, serverTimeProvider),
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
            action(R.id.auth_action_reset) {
                destinationId = R.id.auth_profile
                navOptions { popUpTo(R.id.auth_account_graph) { inclusive = true } }
            }
            fragment<ProfileFragment>(R.id.auth_profile)
            // e-mail screens
            fragment<EmailEnterFragment>(R.id.auth_email_enter)
            fragment<EmailConfirmFragment>(R.id.auth_email_confirm)
        }

    fun activityFragmentFactory(): ActivityFragmentFactory =
        AccountEntryModule_ProvidesAuthEntryActivityFragmentFactoryFactory.create(entryModule, Provider { fragments }).get()

    /** A provider that creates its value once (a scoped binding). */
    private fun <T> single(provider: Provider<T>): Provider<T> {
        val value by lazy { provider.get() }
        return Provider { value }
    }
}
