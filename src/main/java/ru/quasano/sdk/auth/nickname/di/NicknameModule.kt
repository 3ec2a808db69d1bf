/*
 * Registers the nickname fragment in Dagger's class-keyed fragment map. Its runtime is named
 * "Nickname", starts in an empty Content, and pairs the business logic with a command processor
 * over the account repository. The Config provider goes to the fragment as configLazy.
 */
package ru.quasano.sdk.auth.nickname.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.nickname.Nickname
import ru.quasano.sdk.auth.nickname.NicknameFragment
import ru.quasano.sdk.auth.nickname.impl.NicknameBusinessLogic
import ru.quasano.sdk.auth.nickname.impl.NicknameCommandProcessor
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class NicknameModule {
    @ClassKey(NicknameFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideNicknameFragment(
        resultData: ResultData,
        config: Lazy<Config>,
        accountRepository: AccountRepository,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        analyticsLogger: AnalyticsLogger?
    ): Fragment {
        // Content() takes its defaults, an empty nickname and no failure. Each call builds its own
        // logic, processor and factory, so separate calls share no state.
        val viewModelFactory = RuntimeViewModelFactory("Nickname", just(Nickname.State.Content()),
            NicknameBusinessLogic(analyticsLogger), NicknameCommandProcessor(accountRepository)::invoke)
        return NicknameFragment(viewModelFactory, config, router, processMapper, resourceMapper)
    }
}
