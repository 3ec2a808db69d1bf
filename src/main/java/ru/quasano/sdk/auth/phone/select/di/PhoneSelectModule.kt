/*
 * Registers the phone-select screen in the Dagger fragment map under the PhoneSelectFragment
 * class. Its view model starts in an empty Content state. The business logic checks expiry against
 * ServerTimeRepository and logs through PhoneSelectAnalyticsLogger. Commands go to
 * PhoneSelectCommandProcessor, which hands MigrationSetPhoneCommand to an executor built over
 * MigrationRepository. Router, ProcessMapper and ResourceMapper pass straight through to the
 * fragment for navigation and texts.
 */
package ru.quasano.sdk.auth.phone.select.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.phone.enter.commands.MigrationSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.select.PhoneSelect
import ru.quasano.sdk.auth.phone.select.PhoneSelectFragment
import ru.quasano.sdk.auth.phone.select.impl.PhoneSelectAnalyticsLogger
import ru.quasano.sdk.auth.phone.select.impl.PhoneSelectBusinessLogic
import ru.quasano.sdk.auth.phone.select.impl.PhoneSelectCommandProcessor
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/**
 * When the host gives no AnalyticsLogger, the `?.let` step yields null, so the business logic gets
 * no logger and skips logging for every action.
 */
@Module
internal class PhoneSelectModule {
    /** The phone choice of a migration, set through the migration repository. */
    @Provides
    @IntoMap
    @ClassKey(PhoneSelectFragment::class)
    fun providePhoneSelectFragment(
        migrationRepository: MigrationRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment = PhoneSelectFragment(
        RuntimeViewModelFactory(
            "phoneSelect",
            just(PhoneSelect.State.Content()),
            PhoneSelectBusinessLogic(serverTimeRepository, analyticsLogger?.let(::PhoneSelectAnalyticsLogger)),
            PhoneSelectCommandProcessor(MigrationSetPhoneCommandExecutor(migrationRepository))::invoke
        ),
        router, processMapper, resourceMapper
    )
}
