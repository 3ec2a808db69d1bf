/*
 * Contributes the account-side phone entry screen to a Dagger map of fragments keyed by class, so
 * whoever injects that map can build the screen by looking up PhoneEnterFragment. The provider
 * assembles a view model factory from three parts: the PreLoad starting state, business logic that
 * reads server time and may log analytics, and a command processor. That processor handles the
 * phone change and password recovery processes. Router, mappers, result data and config go to the
 * fragment itself.
 */
package ru.quasano.sdk.auth.phone.enter.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.analytics.AnalyticsLogger
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.enter.PhoneEnter
import ru.quasano.sdk.auth.phone.enter.PhoneEnterFragment
import ru.quasano.sdk.auth.phone.enter.commands.PasswordRecoverySetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.commands.PhoneChangeSetPhoneCommandExecutor
import ru.quasano.sdk.auth.phone.enter.impl.AccountPhoneEnterCommandProcessor
import ru.quasano.sdk.auth.phone.enter.impl.PhoneEnterAnalyticsLogger
import ru.quasano.sdk.auth.phone.enter.impl.PhoneEnterBusinessLogic
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/**
 * @suppress
 */
@Module
internal class AccountPhoneEnterModule {

    /**
     * The processor is handed over as a bound reference to its invoke, so the factory sees only a
     * function and never the processor type. With no scope annotation, every lookup builds a new
     * fragment, business logic and set of executors, so none of their state is shared between
     * screens. The safe-call let leaves the business logic's analytics logger null when no
     * AnalyticsLogger is bound. Reading lazyConfig.value here forces the config when the fragment
     * is built, not when the screen first uses it.
     */
    @Provides
    @IntoMap
    @ClassKey(PhoneEnterFragment::class)
    fun providePhoneEnterFragment(
        phoneChangeRepository: PhoneChangeRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        router: Router,
        lazyConfig: Lazy<Config>,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository,
        analyticsLogger: AnalyticsLogger?
    ): Fragment = PhoneEnterFragment<PhoneEnter.State, PhoneEnter.Action>(
        factory = RuntimeViewModelFactory(
            desc = "phoneEnter",
            initialState = just(PhoneEnter.State.PreLoad),
            businessLogic = PhoneEnterBusinessLogic<PhoneEnter.State, PhoneEnter.Action>(
                serverTimeRepository = serverTimeRepository,
                analyticsLogger = analyticsLogger?.let(::PhoneEnterAnalyticsLogger)
            ),
            commandInvoker = AccountPhoneEnterCommandProcessor(
                phoneChangeSetPhoneCommandExecutor = PhoneChangeSetPhoneCommandExecutor(
                    phoneChangeRepository = phoneChangeRepository
                ),
                passwordRecoverySetPhoneCommandExecutor = PasswordRecoverySetPhoneCommandExecutor<PhoneEnter.Action>(
                    passwordRecoveryRepository = passwordRecoveryRepository
                )
            )::invoke
        ),
        resultData = resultData,
        config = lazyConfig.value,
        router = router,
        processMapper = processMapper,
        resourceMapper = resourceMapper
    )
}
