/*
 * Builds the password-create fragment for the account entry. It gives
 * AccountPasswordCreateCommandProcessor the password-change and password-recovery executors. It
 * then builds a RuntimeViewModelFactory with PasswordCreateBusinessLogic and returns a
 * PasswordCreateFragment that uses that factory.
 */
package ru.quasano.sdk.auth.password.create.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.password.create.PasswordCreate
import ru.quasano.sdk.auth.password.create.PasswordCreateFragment
import ru.quasano.sdk.auth.password.create.commands.PasswordChangeSetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.commands.PasswordRecoverySetPasswordCommandExecutor
import ru.quasano.sdk.auth.password.create.impl.AccountPasswordCreateCommandProcessor
import ru.quasano.sdk.auth.password.create.impl.PasswordCreateBusinessLogic
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/** The new password screen of the account entry: a change of password, or a recovery. */
@Module
class AccountPasswordCreateModule {
    /**
     * Keyed by PasswordCreateFragment's class in a Dagger map, the same key that
     * AuthPasswordCreateModule uses.
     */
    @Provides
    @IntoMap
    @ClassKey(PasswordCreateFragment::class)
    @Suppress("UNUSED_PARAMETER")
    fun providePasswordCreateFragment(
        passwordChangeRepository: PasswordChangeRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        remoteConfig: Lazy<RemoteConfig>,
        serverTimeRepository: ServerTimeRepository
    ): Fragment {
        val commandProcessor = AccountPasswordCreateCommandProcessor(
            PasswordChangeSetPasswordCommandExecutor(passwordChangeRepository),
            PasswordRecoverySetPasswordCommandExecutor(passwordRecoveryRepository)
        )
        // The start state is Content with no process type, which makes the fragment send Init on
        // its first view. The logic gets serverTimeRepository, and the processor's invoke runs the
        // commands it emits.
        val viewModelFactory = RuntimeViewModelFactory("AccountPasswordCreate", just(PasswordCreate.State.Content()),
            PasswordCreateBusinessLogic(serverTimeRepository), commandProcessor::invoke)
        // The fragment gets the view model factory and the routing and resource helpers; the
        // repositories stay with the executors.
        return PasswordCreateFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
