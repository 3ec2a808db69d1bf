/*
 * Registers the hard migration fragment in Dagger's class-keyed map of fragments and assembles its
 * runtime. The command processor wraps a start-migration executor built from the profiler and the
 * repository. The factory named "HardMigration" starts in Content and combines that processor's
 * invoke with the business logic, which needs server time for the expiry check.
 */
package ru.quasano.sdk.auth.migration.hardMigration.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.commands.StartMigrationCommandExecutor
import ru.quasano.sdk.auth.migration.hardMigration.HardMigration
import ru.quasano.sdk.auth.migration.hardMigration.HardMigrationFragment
import ru.quasano.sdk.auth.migration.hardMigration.impl.HardMigrationBusinessLogic
import ru.quasano.sdk.auth.migration.hardMigration.impl.HardMigrationCommandProcessor
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class HardMigrationModule {
    @ClassKey(HardMigrationFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideHardMigrationFragment(
        repository: MigrationRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        remoteConfig: Lazy<RemoteConfig>,
        tmxProfiler: TmxProfiler,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // Each call builds its own executor, processor, logic and factory, so fragments made by
        // separate calls share no state.
        val commandProcessor = HardMigrationCommandProcessor(StartMigrationCommandExecutor(tmxProfiler, repository))
        // just(Content) is the same wrapper the logic uses to keep a state with nothing else to
        // do; here it serves as the starting point.
        val viewModelFactory = RuntimeViewModelFactory("HardMigration", just(HardMigration.State.Content),
            HardMigrationBusinessLogic(serverTimeRepository, analyticsLogger), commandProcessor::invoke)
        return HardMigrationFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
