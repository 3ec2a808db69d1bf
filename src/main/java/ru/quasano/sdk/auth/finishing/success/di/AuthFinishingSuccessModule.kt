/*
 * Registers the finishing screen in Dagger's fragment map. The provider builds the command
 * processor from the login, enrollment and migration repositories and pairs it with the business
 * logic in a view model factory that starts in Idle. It then hands that factory to a new fragment
 * together with the routing and resource helpers.
 */
package ru.quasano.sdk.auth.finishing.success.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.quasano.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.quasano.sdk.auth.finishing.success.impl.AuthFinishingSuccessBusinessLogic
import ru.quasano.sdk.auth.finishing.success.impl.AuthFinishingSuccessCommandProcessor
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class AuthFinishingSuccessModule {
    @ClassKey(AuthFinishingSuccessFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun providesAuthFinishingSuccessFragment(
        loginRepository: LoginRepository,
        enrollmentRepository: EnrollmentRepository,
        migrationRepository: MigrationRepository,
        accountRepository: AccountRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // The processor uses one of these repositories per command, chosen by the command's
        // process type.
        val commandProcessor = AuthFinishingSuccessCommandProcessor(loginRepository, enrollmentRepository, migrationRepository)
        // Idle is required as the start state, because the business logic ignores Finish in any
        // other state. The analytics logger may be null, which only turns off the success log.
        val viewModelFactory = RuntimeViewModelFactory("AuthFinishingSuccess", just(AuthFinishingSuccess.State.Idle),
            AuthFinishingSuccessBusinessLogic(analyticsLogger), commandProcessor::invoke)
        return AuthFinishingSuccessFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
