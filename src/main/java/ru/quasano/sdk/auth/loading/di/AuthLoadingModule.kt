/*
 * Registers the loading screen in Dagger's fragment map. The provider builds a
 * StartProcessCommandExecutor from the device profiler and the login, enrollment and migration
 * repositories, and wraps it in the command processor. It pairs that processor with the business
 * logic in a view model factory starting from Idle and returns a new fragment with the routing and
 * resource helpers.
 */
package ru.quasano.sdk.auth.loading.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.loading.AuthLoading
import ru.quasano.sdk.auth.loading.AuthLoadingFragment
import ru.quasano.sdk.auth.loading.commands.StartProcessCommandExecutor
import ru.quasano.sdk.auth.loading.impl.AuthLoadingBusinessLogic
import ru.quasano.sdk.auth.loading.impl.AuthLoadingCommandProcessor
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class AuthLoadingModule {
    @ClassKey(AuthLoadingFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun providesAuthLoadingFragment(
        resultData: ResultData,
        lazyConfig: Lazy<Config>,
        enrollmentRepository: EnrollmentRepository,
        loginRepository: LoginRepository,
        migrationRepository: MigrationRepository,
        router: Router,
        processMapper: ProcessMapper,
        tmxProfiler: TmxProfiler,
        resourceMapper: ResourceMapper,
        serverTimeRepository: ServerTimeRepository
    ): Fragment {
        // The executor is typed to AuthLoading's Action, which lets the processor hand it a
        // StartProcessCommand<Action>.
        val commandProcessor = AuthLoadingCommandProcessor(
            StartProcessCommandExecutor(tmxProfiler, loginRepository, enrollmentRepository, migrationRepository)
        )
        // Starting from Idle makes the fragment dispatch Start automatically on its first view.
        val viewModelFactory = RuntimeViewModelFactory("AuthLoading", just(AuthLoading.State.Idle),
            AuthLoadingBusinessLogic(), commandProcessor::invoke)
        return AuthLoadingFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
