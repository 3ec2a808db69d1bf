/*
 * Registers a Dagger provider that assembles the login-enter screen. The identifier executor feeds
 * a command processor, and the business logic gets server time and optional analytics. Both meet
 * in a view model factory that is handed to the new fragment.
 */
package ru.quasano.sdk.auth.login.di

import androidx.fragment.app.Fragment

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.login.LoginEnter
import ru.quasano.sdk.auth.login.LoginEnterFragment
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.commands.EnterIdentifierCommandExecutor
import ru.quasano.sdk.auth.login.impl.LoginEnterAnalyticsLogger
import ru.quasano.sdk.auth.login.impl.LoginEnterBusinessLogic
import ru.quasano.sdk.auth.login.impl.LoginEnterCommandProcessor
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class LoginEnterModule {
    /**
     * Puts the fragment into a class-keyed multibound map under LoginEnterFragment's class; being
     * unscoped, each request builds a fresh set of these objects.
     */
    @ClassKey(LoginEnterFragment::class)
    @IntoMap
    @Provides
    fun provideLoginEnterFragment(
        lazyConfig: Lazy<Config>,
        loginRepository: LoginRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?,
    ) : Fragment {
        val commandProcessor = LoginEnterCommandProcessor(EnterIdentifierCommandExecutor(loginRepository))
        // When no analytics logger is bound, the business logic receives null instead of an
        // analytics wrapper.
        val businessLogic = LoginEnterBusinessLogic(serverTimeRepository, analyticsLogger?.let {
            LoginEnterAnalyticsLogger(it)
        })
        // The view model starts from a default Content state, and the processor's invoke serves as
        // the command handler.
        val viewModelFactory =
            RuntimeViewModelFactory("LoginEnter", just(LoginEnter.State.Content()), businessLogic, commandProcessor::invoke)
        return LoginEnterFragment(viewModelFactory, lazyConfig.value, resultData, router, processMapper, resourceMapper)
    }
}
