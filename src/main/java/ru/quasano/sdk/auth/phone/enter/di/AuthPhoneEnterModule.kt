package ru.quasano.sdk.auth.phone.enter.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.enter.PhoneEnter
import ru.quasano.sdk.auth.phone.enter.PhoneEnterFragment
import ru.quasano.sdk.auth.phone.enter.commands.EnrollmentSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.impl.AuthPhoneEnterCommandProcessor
import ru.quasano.sdk.auth.phone.enter.impl.PhoneEnterAnalyticsLogger
import ru.quasano.sdk.auth.phone.enter.impl.PhoneEnterBusinessLogic
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/**
 * @suppress
 */
@Module
internal class AuthPhoneEnterModule {

    /**
     * Binds the same PhoneEnterFragment key as AccountPhoneEnterModule, so the two must sit in
     * separate components, since Dagger rejects a map with a duplicate key. The screen setup
     * matches the account variant, starting from PreLoad under the "phoneEnter" description. The
     * command processor here covers enrollment, migration and password recovery instead of phone
     * change. Each repository is passed to the executor of its process type. The lazy config is
     * resolved when this provider runs. With no scope annotation that happens on every request,
     * each time producing a new fragment. A null analytics logger leaves analytics unset.
     */
    @Provides
    @IntoMap
    @ClassKey(PhoneEnterFragment::class)
    fun providePhoneEnterFragment(
        enrollmentRepository: EnrollmentRepository,
        migrationRepository: MigrationRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        router: Router,
        lazyConfig: Lazy<Config>,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment = PhoneEnterFragment<PhoneEnter.State, PhoneEnter.Action>(
        factory = RuntimeViewModelFactory(
            desc = "phoneEnter",
            initialState = just(PhoneEnter.State.PreLoad),
            businessLogic = PhoneEnterBusinessLogic<PhoneEnter.State, PhoneEnter.Action>(
                serverTimeRepository = serverTimeRepository,
                analyticsLogger = analyticsLogger?.let(::PhoneEnterAnalyticsLogger)
            ),
            commandInvoker = AuthPhoneEnterCommandProcessor(
                enrollmentSetPhoneCommandExecutor = EnrollmentSetPhoneCommandExecutor(
                    enrollmentRepository = enrollmentRepository
                ),
                migrationSetPhoneCommandExecutor = MigrationSetPhoneCommandExecutor(
                    migrationRepository = migrationRepository
                ),
                passwordRecoverySetPhoneCommandExecutor = PasswordRecoverySetPhoneCommandExecutor<PhoneEnter.Action>(
                    passwordRecoveryRepository = passwordRecoveryRepository
                )
            )::invoke
        ),
        resultData = resultData,
        config = lazyConfig.value,
        router = router,
        processMapper = processMapper,
        resourceMapper = resourceMapper
    )
}
