/*
 * Wires the same screen as the account module for the sign-in entry. The login, enrollment,
 * migration and recovery repositories go into AuthPhoneConfirmCommandProcessor. The injected
 * AnalyticsLogger is nullable. When it is present it is wrapped in PhoneConfirmAnalyticsLogger;
 * when absent, the ?.let yields null and the logic gets no logger, as in the account module. The
 * initial state and view model key are identical to the account module's.
 */
package ru.quasano.sdk.auth.phone.confirm.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.quasano.sdk.auth.phone.confirm.impl.AuthPhoneConfirmCommandProcessor
import ru.quasano.sdk.auth.phone.confirm.impl.PhoneConfirmAnalyticsLogger
import ru.quasano.sdk.auth.phone.confirm.impl.PhoneConfirmBusinessLogic
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/**
 * This module shares its ClassKey with AccountPhoneConfirmModule, so putting both in one component
 * makes Dagger fail on the duplicate map key.
 */
@Module
internal class AuthPhoneConfirmModule {
    /** The phone confirmation of the sign-in processes: login, enrollment, migration and password recovery. */
    @Provides
    @IntoMap
    @ClassKey(PhoneConfirmFragment::class)
    fun providePhoneConfirmFragment(
        loginRepository: LoginRepository,
        enrollmentRepository: EnrollmentRepository,
        migrationRepository: MigrationRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        lazyConfig: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment = PhoneConfirmFragment(
        RuntimeViewModelFactory(
            "phoneConfirm",
            just(PhoneConfirm.State.Content("", false)),
            PhoneConfirmBusinessLogic(serverTimeRepository, analyticsLogger?.let(::PhoneConfirmAnalyticsLogger)),
            AuthPhoneConfirmCommandProcessor(loginRepository, enrollmentRepository, migrationRepository,
                passwordRecoveryRepository)::invoke
        ),
        lazyConfig.value, resultData, router, processMapper, resourceMapper
    )
}
