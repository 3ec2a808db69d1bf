/*
 * Builds the sign-in entry's e-mail entry screen and adds it to Dagger's fragment map under
 * EmailEnterFragment's class. The enrollment and migration executors are wrapped in an
 * AuthEmailEnterCommandProcessor. The reducer gets an analytics wrapper when the host supplies a
 * logger. The RuntimeViewModelFactory then routes each command the reducer emits to the
 * processor's invoke.
 */
package ru.quasano.sdk.auth.email.enter.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.email.enter.EmailEnter
import ru.quasano.sdk.auth.email.enter.EmailEnterFragment
import ru.quasano.sdk.auth.email.enter.commands.EnrollmentSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.enter.commands.MigrationSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.enter.impl.AuthEmailEnterCommandProcessor
import ru.quasano.sdk.auth.email.enter.impl.EmailEnterAnalyticsLogger
import ru.quasano.sdk.auth.email.enter.impl.EmailEnterBusinessLogic
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
class AuthEmailEnterModule {
    /**
     * This module shares its key with AccountEmailEnterModule, so only one of the two may be
     * installed per component.
     */
    @ClassKey(EmailEnterFragment::class)
    @IntoMap
    @Provides
    fun provideEnterEmailFragment(
        enrollmentRepository: EnrollmentRepository,
        migrationRepository: MigrationRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        remoteConfig: Lazy<RemoteConfig>,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // A change-of-e-mail command would hit the processor's error branch on this entry.
        val commandProcessor = AuthEmailEnterCommandProcessor(
            EnrollmentSetEmailCommandExecutor(enrollmentRepository),
            MigrationSetEmailCommandExecutor(migrationRepository)
        )
        // With a null logger the reducer gets null and logs nothing; otherwise the host logger is
        // wrapped in EmailEnterAnalyticsLogger.
        val businessLogic = EmailEnterBusinessLogic(serverTimeRepository, analyticsLogger?.let(::EmailEnterAnalyticsLogger))
        val viewModelFactory = RuntimeViewModelFactory("AuthEmailEnter", just(EmailEnter.State.Content()), businessLogic, commandProcessor::invoke)
        // remoteConfig.value forces the lazy config at build time.
        return EmailEnterFragment(viewModelFactory, router, processMapper, resourceMapper, resultData, remoteConfig.value)
    }
}
