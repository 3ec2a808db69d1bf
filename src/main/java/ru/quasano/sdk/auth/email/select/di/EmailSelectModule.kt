/*
 * Builds the e-mail choice fragment with its command processor, business logic and view model
 * factory, and registers it in a Dagger map keyed by the fragment class. Each call makes new
 * instances of all of them.
 */
package ru.quasano.sdk.auth.email.select.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.select.EmailSelect
import ru.quasano.sdk.auth.email.select.EmailSelectFragment
import ru.quasano.sdk.auth.email.select.impl.EmailSelectAnalyticsLogger
import ru.quasano.sdk.auth.email.select.impl.EmailSelectBusinessLogic
import ru.quasano.sdk.auth.email.select.impl.EmailSelectCommandProcessor
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
class EmailSelectModule {
    @ClassKey(EmailSelectFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideEmailSelectFragment(
        migrationRepository: MigrationRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // This processor can run only MigrationSetEmailCommand, through the migration repository.
        val commandProcessor = EmailSelectCommandProcessor(MigrationSetEmailCommandExecutor(migrationRepository))
        // With no host logger, the business logic gets null and logs nothing.
        val businessLogic = EmailSelectBusinessLogic(serverTimeRepository, analyticsLogger?.let(::EmailSelectAnalyticsLogger))
        // The initial state is Content with no e-mail, which is why the fragment preselects the
        // first one.
        val viewModelFactory = RuntimeViewModelFactory("EmailSelect", just(EmailSelect.State.Content()), businessLogic, commandProcessor::invoke)
        return EmailSelectFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
