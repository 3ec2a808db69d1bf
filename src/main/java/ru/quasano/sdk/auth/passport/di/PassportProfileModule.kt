/*
 * Builds the profile screen for Dagger. The provider assembles the command processor from its two
 * executors. It wraps the processor with the business logic in a RuntimeViewModelFactory that
 * starts at Idle, then passes that factory with the config and routing helpers to ProfileFragment.
 */
package ru.quasano.sdk.auth.passport.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.account.AccountRepository
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.passport.PassportProfile
import ru.quasano.sdk.auth.passport.ProfileFragment
import ru.quasano.sdk.auth.passport.commands.LoadProfileCommandExecutor
import ru.quasano.sdk.auth.passport.commands.StartChangeCommandExecutor
import ru.quasano.sdk.auth.passport.impl.PassportProfileBusinessLogic
import ru.quasano.sdk.auth.passport.impl.PassportProfileCommandProcessor
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.utils.ResourceMapper

@Module
internal class PassportProfileModule {
    /**
     * Contributes the fragment to a Dagger map keyed by the ProfileFragment class.
     */
    @ClassKey(ProfileFragment::class)
    @IntoMap
    @Provides
    @Suppress("UNUSED_PARAMETER")
    fun provideProfileFragment(
        resultData: ResultData,
        lazyConfig: Lazy<Config>,
        accountRepository: AccountRepository,
        emailChangeRepository: EmailChangeRepository,
        phoneChangeRepository: PhoneChangeRepository,
        passwordChangeRepository: PasswordChangeRepository,
        tmxProfiler: TmxProfiler,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        analyticsLogger: AnalyticsLogger?,
        serverTimeRepository: ServerTimeRepository
    ): Fragment {
        // Both executors are typed for PassportProfile.Action, which the processor's unchecked
        // casts rely on.
        val commandProcessor = PassportProfileCommandProcessor(
            LoadProfileCommandExecutor(accountRepository),
            StartChangeCommandExecutor(tmxProfiler, emailChangeRepository, phoneChangeRepository, passwordChangeRepository)
        )
        // The initial value carries no command or effect, so nothing loads until the fragment sees
        // Idle and sends Load; commandProcessor::invoke is the suspend function that runs each
        // command the logic emits.
        val viewModelFactory = RuntimeViewModelFactory("PassportProfile", just(PassportProfile.State.Idle),
            PassportProfileBusinessLogic(), commandProcessor::invoke)
        // lazyConfig is read here; the fragment holds this Config object and reads its accessToken
        // at each Load.
        return ProfileFragment(viewModelFactory, lazyConfig.value, router, processMapper, resourceMapper)
    }
}
