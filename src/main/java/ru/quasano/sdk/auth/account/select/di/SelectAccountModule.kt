/*
 * Wires the account choice screen for Dagger. The provider method builds the whole chain: three
 * select-account executors in a command processor, the business logic with server time and
 * optional analytics, and a runtime view-model factory. It then returns a new
 * SelectAccountFragment that holds that factory and the routing helpers.
 */
package ru.quasano.sdk.auth.account.select.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.account.select.SelectAccount
import ru.quasano.sdk.auth.account.select.SelectAccountFragment
import ru.quasano.sdk.auth.account.select.commands.EnrollmentSelectAccountCommandExecutor
import ru.quasano.sdk.auth.account.select.commands.LoginSelectAccountCommandExecutor
import ru.quasano.sdk.auth.account.select.commands.PasswordRecoverySelectAccountCommandExecutor
import ru.quasano.sdk.auth.account.select.impl.SelectAccountAnalyticsLogger
import ru.quasano.sdk.auth.account.select.impl.SelectAccountBusinessLogic
import ru.quasano.sdk.auth.account.select.impl.SelectAccountCommandProcessor
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
class SelectAccountModule {
    @Provides
    @IntoMap
    @ClassKey(SelectAccountFragment::class)
    fun provideSelectAccountFragment(
        loginRepository: LoginRepository,
        enrollmentRepository: EnrollmentRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        serverTimeRepository: ServerTimeRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // The processor receives one executor for each of the login, enrollment and password
        // recovery repositories.
        val commandProcessor = SelectAccountCommandProcessor(
            LoginSelectAccountCommandExecutor(loginRepository),
            EnrollmentSelectAccountCommandExecutor(enrollmentRepository),
            PasswordRecoverySelectAccountCommandExecutor(passwordRecoveryRepository)
        )
        // When analyticsLogger is null, ?.let yields null and the business logic gets no analytics
        // logger.
        val businessLogic = SelectAccountBusinessLogic(serverTimeRepository, analyticsLogger?.let(::SelectAccountAnalyticsLogger))
        // The initial state is Content with a null error, so showState hides the progress bar and
        // clears the message; the processor is handed over as the commandProcessor::invoke
        // function reference.
        val viewModelFactory = RuntimeViewModelFactory(
            "SelectAccount", just(SelectAccount.State.Content()), businessLogic, commandProcessor::invoke)
        return SelectAccountFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
