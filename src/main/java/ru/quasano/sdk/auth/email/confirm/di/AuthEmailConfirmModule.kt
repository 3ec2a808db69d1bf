/*
 * Builds the sign-in entry's e-mail code screen and adds it to Dagger's fragment map under the
 * EmailConfirmFragment class. One SignInConfirmEmailCommandExecutor, given the enrollment,
 * migration, login and recovery repositories, is wrapped in an AuthEmailConfirmCommandProcessor.
 * The RuntimeViewModelFactory calls that processor's invoke for each command from
 * EmailConfirmBusinessLogic.
 */
package ru.quasano.sdk.auth.email.confirm.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.email.confirm.EmailConfirm
import ru.quasano.sdk.auth.email.confirm.EmailConfirmFragment
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommandExecutor
import ru.quasano.sdk.auth.email.confirm.impl.AuthEmailConfirmCommandProcessor
import ru.quasano.sdk.auth.email.confirm.impl.EmailConfirmBusinessLogic
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/** The e-mail code screen of the sign-in entry: login, enrollment, migration and recovery. */
@Module
class AuthEmailConfirmModule {
    /**
     * This module shares its key with AccountEmailConfirmModule, so only one of the two may be
     * installed in a component.
     */
    @ClassKey(EmailConfirmFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER") // lazyConfig, analyticsLogger
    fun provideEmailConfirmFragment(
        loginRepository: LoginRepository,
        enrollmentRepository: EnrollmentRepository,
        migrationRepository: MigrationRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        lazyConfig: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // Only sign-in commands can run here. A change-of-e-mail or change-of-password command
        // from the reducer would reach the processor's error branch.
        val commandProcessor = AuthEmailConfirmCommandProcessor(SignInConfirmEmailCommandExecutor(enrollmentRepository,
            migrationRepository, loginRepository, passwordRecoveryRepository))
        // The reducer and starting state are the same as on the account entry; the processor is
        // what limits which processes can finish.
        val viewModelFactory = RuntimeViewModelFactory("AuthEmailConfirm", just(EmailConfirm.State.Content()),
            EmailConfirmBusinessLogic(serverTimeRepository), commandProcessor::invoke)
        // Gets the same router and mappers as the account entry's fragment.
        return EmailConfirmFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
