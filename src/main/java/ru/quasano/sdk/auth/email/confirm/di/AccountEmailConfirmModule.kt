/*
 * Builds the account entry's e-mail code screen and adds it to Dagger's fragment map under the
 * EmailConfirmFragment class. The one provider wires the repositories into seven command executors
 * and gathers them in an AccountEmailConfirmCommandProcessor. It then hands that processor, with
 * EmailConfirmBusinessLogic, to the RuntimeViewModelFactory that the fragment receives. The
 * reducer decides which command to issue and the processor only runs it, so every command the
 * reducer can build for this entry needs an executor here.
 */
package ru.quasano.sdk.auth.email.confirm.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.email.confirm.EmailConfirm
import ru.quasano.sdk.auth.email.confirm.EmailConfirmFragment
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmEmailForgotCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangeEmailConfirmResendCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmEmailForgotCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.ChangePasswordConfirmResendCommandExecutor
import ru.quasano.sdk.auth.email.confirm.commands.SignInConfirmEmailCommandExecutor
import ru.quasano.sdk.auth.email.confirm.impl.AccountEmailConfirmCommandProcessor
import ru.quasano.sdk.auth.email.confirm.impl.EmailConfirmBusinessLogic
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/** The e-mail code screen of the account entry: the changes, and a recovery started from its password screen. */
@Module
class AccountEmailConfirmModule {
    /**
     * AuthEmailConfirmModule binds the same key, so a component can install only one of the two
     * modules; with both, Dagger reports a duplicate map key. The method is unscoped, so each
     * request runs it again and builds a new fragment, processor and set of executors.
     */
    @ClassKey(EmailConfirmFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER") // lazyConfig
    fun provideEmailConfirmFragment(
        emailChangeRepository: EmailChangeRepository,
        passwordChangeRepository: PasswordChangeRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        lazyConfig: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        serverTimeRepository: ServerTimeRepository
    ): Fragment {
        // E-mail change and password change each get three executors over one repository, for
        // confirm, resend and forgot. The sign-in command type runs against the recovery
        // repository alone.
        val commandProcessor = AccountEmailConfirmCommandProcessor(
            ChangeEmailConfirmCommandExecutor(emailChangeRepository),
            ChangeEmailConfirmResendCommandExecutor(emailChangeRepository),
            ChangeEmailConfirmEmailForgotCommandExecutor(emailChangeRepository),
            ChangePasswordConfirmCommandExecutor(passwordChangeRepository),
            ChangePasswordConfirmResendCommandExecutor(passwordChangeRepository),
            ChangePasswordConfirmEmailForgotCommandExecutor(passwordChangeRepository),
            SignInConfirmEmailCommandExecutor(passwordRecoveryRepository = passwordRecoveryRepository)
        )
        // The factory gets a name, the starting state (an empty Content wrapped by just) and the
        // processor's invoke, which runs each command the reducer emits.
        val viewModelFactory = RuntimeViewModelFactory("AccountEmailConfirm", just(EmailConfirm.State.Content()),
            EmailConfirmBusinessLogic(serverTimeRepository), commandProcessor::invoke)
        // The router and mappers go to the fragment unchanged; only the view model factory differs
        // from the sign-in entry's.
        return EmailConfirmFragment(viewModelFactory, router, processMapper, resourceMapper)
    }
}
