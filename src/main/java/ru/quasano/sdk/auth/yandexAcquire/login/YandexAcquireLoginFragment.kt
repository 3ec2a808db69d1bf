package ru.quasano.sdk.auth.yandexAcquire.login

import androidx.lifecycle.ViewModelProvider
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollmentFragment

/** The same screen as the enrollment one, going on in a login process; its module gives it the login call. */
internal class YandexAcquireLoginFragment(
    viewModelFactory: ViewModelProvider.Factory,
    config: Config,
    router: Router,
    processMapper: ProcessMapper,
    resourceMapper: ResourceMapper
) : YandexAcquireEnrollmentFragment(viewModelFactory, config, router, processMapper, resourceMapper,
    R.string.auth_acquire_login_title)
