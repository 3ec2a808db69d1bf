/*
 * Provides the password-entry fragment for sign-in. It wires the login and recovery-start
 * executors, business logic that always sends the password as a login command, and a view model
 * factory into one PasswordEnterFragment.
 */
package ru.quasano.sdk.auth.password.enter.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.password.enter.PasswordEnter
import ru.quasano.sdk.auth.password.enter.PasswordEnterFragment
import ru.quasano.sdk.auth.password.enter.commands.LoginEnterPasswordCommand
import ru.quasano.sdk.auth.password.enter.commands.LoginEnterPasswordCommandExecutor
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommandExecutor
import ru.quasano.sdk.auth.password.enter.impl.AuthPasswordEnterCommandProcessor
import ru.quasano.sdk.auth.password.enter.impl.PasswordEnterBusinessLogic
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/** The password screen of the sign-in entry: the password of a LOGIN process. */
@Module
class AuthPasswordEnterModule {
    /**
     * Bound under the same Dagger class key as AccountPasswordEnterModule's provider, so the two
     * modules can't both be installed in one component.
     */
    @Provides
    @IntoMap
    @ClassKey(PasswordEnterFragment::class)
    @Suppress("UNUSED_PARAMETER")
    fun providePasswordEnterFragment(
        router: Router,
        processMapper: ProcessMapper,
        lazyConfig: Lazy<Config>,
        loginRepository: LoginRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        resourceMapper: ResourceMapper,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        val commandProcessor = AuthPasswordEnterCommandProcessor(
            LoginEnterPasswordCommandExecutor(loginRepository),
            PasswordRecoveryStartCommandExecutor(passwordRecoveryRepository)
        )
        // The process type is ignored. Whatever type Init set, Submit yields a
        // LoginEnterPasswordCommand with the entered password and the process id.
        val businessLogic = PasswordEnterBusinessLogic(serverTimeRepository) { _, submit, transform ->
            LoginEnterPasswordCommand(submit.password, submit.processId, transform)
        }
        // Starts from Content with no process type, so the fragment's first display sends Init
        // with the type from its arguments.
        val viewModelFactory = RuntimeViewModelFactory(
            "AuthPasswordEnter", just(PasswordEnter.State.Content()), businessLogic, commandProcessor::invoke)
        return PasswordEnterFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
