/*
 * Builds the account entry's e-mail entry screen, where only a change of e-mail is sent, and adds
 * it to Dagger's fragment map under EmailEnterFragment's class. The processor holds only the
 * change-of-e-mail executor, and the reducer gets no analytics logger.
 */
package ru.quasano.sdk.auth.email.enter.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.email.enter.EmailEnter
import ru.quasano.sdk.auth.email.enter.EmailEnterFragment
import ru.quasano.sdk.auth.email.enter.commands.ChangeEmailSetEmailCommandExecutor
import ru.quasano.sdk.auth.email.enter.impl.AccountEmailEnterCommandProcessor
import ru.quasano.sdk.auth.email.enter.impl.EmailEnterBusinessLogic
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
class AccountEmailEnterModule {
    /**
     * The key is the same as AuthEmailEnterModule's, so a component holds only one of the two
     * modules.
     */
    @ClassKey(EmailEnterFragment::class)
    @IntoMap
    @Provides
    fun provideEnterEmailFragment(
        emailChangeRepository: EmailChangeRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        remoteConfig: Lazy<RemoteConfig>,
        serverTimeRepository: ServerTimeRepository
    ): Fragment {
        // An enrollment or migration command from the reducer would reach the processor's error
        // branch on this entry.
        val commandProcessor = AccountEmailEnterCommandProcessor(ChangeEmailSetEmailCommandExecutor(emailChangeRepository))
        val viewModelFactory = RuntimeViewModelFactory("AccountEmailEnter", just(EmailEnter.State.Content()),
            EmailEnterBusinessLogic(serverTimeRepository, null), commandProcessor::invoke)
        // Reading remoteConfig.value here forces the lazy config when the fragment is built.
        return EmailEnterFragment(viewModelFactory, router, processMapper, resourceMapper, resultData, remoteConfig.value)
    }
}
