/*
 * Adds a PhoneConfirmFragment provider to Dagger's fragment map under its class key. The account
 * entry's four repositories are wired into AccountPhoneConfirmCommandProcessor. The view model
 * starts in Content("", false), an empty code with retry off. PhoneConfirmBusinessLogic receives
 * null instead of an analytics logger. AuthPhoneConfirmModule binds the same ClassKey, and Dagger
 * rejects duplicate map keys, so a component can include only one of the two modules.
 */
package ru.quasano.sdk.auth.phone.confirm.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.account.emailChange.EmailChangeRepository
import ru.quasano.sdk.auth.account.passwordChange.PasswordChangeRepository
import ru.quasano.sdk.auth.account.phoneChange.PhoneChangeRepository
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.passwordRecovery.PasswordRecoveryRepository
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirm
import ru.quasano.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.quasano.sdk.auth.phone.confirm.impl.AccountPhoneConfirmCommandProcessor
import ru.quasano.sdk.auth.phone.confirm.impl.PhoneConfirmBusinessLogic
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.serverTime.ServerTimeRepository
import ru.quasano.sdk.auth.utils.ResourceMapper

/**
 * Config is read through Lazy.value only when this provider runs. The fragment accepts config and
 * resultData but does not use them.
 */
@Module
internal class AccountPhoneConfirmModule {
    /** The phone confirmation of the account entry's processes: the changes of e-mail, phone and password, and recovery. */
    @Provides
    @IntoMap
    @ClassKey(PhoneConfirmFragment::class)
    fun providePhoneConfirmFragment(
        emailChangeRepository: EmailChangeRepository,
        phoneChangeRepository: PhoneChangeRepository,
        passwordChangeRepository: PasswordChangeRepository,
        passwordRecoveryRepository: PasswordRecoveryRepository,
        lazyConfig: Lazy<Config>,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper,
        resultData: ResultData,
        serverTimeRepository: ServerTimeRepository
    ): Fragment = PhoneConfirmFragment(
        RuntimeViewModelFactory(
            "phoneConfirm",
            just(PhoneConfirm.State.Content("", false)),
            PhoneConfirmBusinessLogic(serverTimeRepository, null),
            AccountPhoneConfirmCommandProcessor(emailChangeRepository, phoneChangeRepository, passwordChangeRepository,
                passwordRecoveryRepository)::invoke
        ),
        lazyConfig.value, resultData, router, processMapper, resourceMapper
    )
}
