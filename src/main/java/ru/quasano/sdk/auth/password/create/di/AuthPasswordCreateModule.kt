/*
 * Builds the password-create fragment for the sign-in entry. AuthPasswordCreateCommandProcessor
 * gets executors for enrollment, migration and password recovery, each holding its own repository.
 * A RuntimeViewModelFactory named AuthPasswordCreate then pairs that processor with
 * PasswordCreateBusinessLogic.
 */
package ru.quasano.sdk.auth.password.create.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.migration.MigrationRepository
import ru.quasano.sdk.auth.password.create.PasswordCreate
import ru.quasano.sdk.auth.password.create.PasswordCreateFragment
import ru.quasano.sdk.auth.password.create.commands.EnrollmentSetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.commands.MigrationSetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.impl.AuthPasswordCreateCommandProcessor
import ru.quasano.sdk.auth.password.create.impl.PasswordCreateBusinessLogic
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/** The new password screen of the sign-in entry: enrollment, migration and recovery. */
@Module
class AuthPasswordCreateModule {
    /**
     * Uses the same map key as AccountPasswordCreateModule, so the fragment class is the same in
     * both entries and only the wired executors and the view model name differ.
     */
    @Provides
    @IntoMap
    @ClassKey(PasswordCreateFragment::class)
    @Suppress("UNUSED_PARAMETER")
    fun providePasswordCreateFragment(
        enrollmentRepository: EnrollmentRepository,
        migrationRepository: MigrationRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        remoteConfig: Lazy<RemoteConfig>,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // The order follows the processor's constructor: enrollment, migration, then recovery.
        val commandProcessor = AuthPasswordCreateCommandProcessor(
            EnrollmentSetPasswordCommandExecutor(enrollmentRepository),
            MigrationSetPasswordCommandExecutor(migrationRepository),
            PasswordRecoverySetPasswordCommandExecutor(passwordRecoveryRepository)
        )
        // Starting from Content without a process type makes the fragment send Init. The logic
        // receives serverTimeRepository, and the processor's invoke executes the commands it
        // emits.
        val viewModelFactory = RuntimeViewModelFactory("AuthPasswordCreate", just(PasswordCreate.State.Content()),
            PasswordCreateBusinessLogic(serverTimeRepository), commandProcessor::invoke)
        // This is the same PasswordCreateFragment constructor as in the account entry, so the
        // screen itself doesn't depend on which executors are wired.
        return PasswordCreateFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
