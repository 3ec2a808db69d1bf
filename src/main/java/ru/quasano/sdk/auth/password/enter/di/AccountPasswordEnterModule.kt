/*
 * Provides the password-entry fragment for the account entry, where the user confirms the current
 * password before changing e-mail or password. It wires three executors into
 * AccountPasswordEnterCommandProcessor and gives PasswordEnterBusinessLogic a choice of submit
 * command by process type. It then combines both in a RuntimeViewModelFactory that the fragment
 * uses.
 */
package ru.quasano.sdk.auth.password.enter.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.password.enter.PasswordEnter
import ru.quasano.sdk.auth.password.enter.PasswordEnterFragment
import ru.quasano.sdk.auth.password.enter.commands.EmailChangeEnterPasswordCommand
import ru.quasano.sdk.auth.password.enter.commands.EmailChangeEnterPasswordCommandExecutor
import ru.quasano.sdk.auth.password.enter.commands.PasswordChangeEnterPasswordCommand
import ru.quasano.sdk.auth.password.enter.commands.PasswordChangeEnterPasswordCommandExecutor
import ru.quasano.sdk.auth.password.enter.commands.PasswordRecoveryStartCommandExecutor
import ru.quasano.sdk.auth.password.enter.impl.AccountPasswordEnterCommandProcessor
import ru.quasano.sdk.auth.password.enter.impl.PasswordEnterBusinessLogic
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/** The password screen of the account entry: the current password before a change of e-mail or password. */
@Module
class AccountPasswordEnterModule {
    /**
     * Dagger puts the returned fragment into a multibound map under the PasswordEnterFragment
     * class key. AuthPasswordEnterModule binds the same key, so one component can't install both
     * modules without a duplicate-key error.
     */
    @Provides
    @IntoMap
    @ClassKey(PasswordEnterFragment::class)
    @Suppress("UNUSED_PARAMETER")
    fun providePasswordEnterFragment(
        emailChangeRepository: EmailChangeRepository,
        passwordChangeRepository: PasswordChangeRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        router: Router,
        lazyConfig: Lazy<Config>,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        serverTimeRepository: ServerTimeRepository
    ): Fragment {
        // The executors use the repositories injected here. The recovery-start executor is
        // included because the screen's forgot-password action issues
        // PasswordRecoveryStartCommand.
        val commandProcessor = AccountPasswordEnterCommandProcessor(
            EmailChangeEnterPasswordCommandExecutor(emailChangeRepository),
            PasswordChangeEnterPasswordCommandExecutor(passwordChangeRepository),
            PasswordRecoveryStartCommandExecutor(passwordRecoveryRepository)
        )
        // For CHANGE_EMAIL or CHANGE_PASSWORD the lambda builds the matching command with the
        // business logic's transform. Any other type, including null before Init, throws
        // IllegalArgumentException.
        val businessLogic = PasswordEnterBusinessLogic(serverTimeRepository) { processType, submit, transform ->
            when (processType) {
                ProcessType.CHANGE_EMAIL -> EmailChangeEnterPasswordCommand(submit.password, submit.processId, transform)
                ProcessType.CHANGE_PASSWORD -> PasswordChangeEnterPasswordCommand(submit.password, submit.processId, transform)
                else -> throw IllegalArgumentException("no current password to enter in a $processType process")
            }
        }
        // The initial state Content() has no process type, which makes the fragment send Init.
        // commandProcessor::invoke lets the runtime run each command through the processor.
        val viewModelFactory = RuntimeViewModelFactory(
            "AccountPasswordEnter", just(PasswordEnter.State.Content()), businessLogic, commandProcessor::invoke)
        // The same fragment class serves both entries; only the factory passed here differs.
        return PasswordEnterFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
