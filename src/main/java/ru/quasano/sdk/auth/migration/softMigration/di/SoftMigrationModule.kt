/*
 * Registers the soft migration fragment in Dagger's class-keyed fragment map and assembles its
 * runtime. It builds a command processor around a start-migration executor made from the profiler
 * and the repository. It also builds a factory named "SoftMigration" that starts in Content and
 * pairs the business logic with the processor's invoke. Unlike hard migration, the logic takes no
 * server time, since there is no expiry to check.
 */
package ru.quasano.sdk.auth.migration.softMigration.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.migration.commands.StartMigrationCommandExecutor
import ru.quasano.sdk.auth.migration.softMigration.SoftMigration
import ru.quasano.sdk.auth.migration.softMigration.SoftMigrationFragment
import ru.quasano.sdk.auth.migration.softMigration.impl.SoftMigrationBusinessLogic
import ru.quasano.sdk.auth.migration.softMigration.impl.SoftMigrationCommandProcessor
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class SoftMigrationModule {
    @ClassKey(SoftMigrationFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideSoftMigrationFragment(
        config: Lazy<Config>,
        repository: MigrationRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        remoteConfig: Lazy<RemoteConfig>,
        tmxProfiler: TmxProfiler,
        resultData: ResultData,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // Each call builds its own executor, processor, logic and factory, so fragments made by
        // separate calls share no state.
        val commandProcessor = SoftMigrationCommandProcessor(StartMigrationCommandExecutor(tmxProfiler, repository))
        val viewModelFactory = RuntimeViewModelFactory("SoftMigration", just(SoftMigration.State.Content),
            SoftMigrationBusinessLogic(analyticsLogger), commandProcessor::invoke)
        return SoftMigrationFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
