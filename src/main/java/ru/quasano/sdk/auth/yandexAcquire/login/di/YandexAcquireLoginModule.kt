/*
 * Wires the login acquire screen in the same way as the enrollment one. The acquire lambda calls
 * LoginRepository with a LoginAcquireRequest carrying the new session id, so
 * YandexAcquireLoginFragment (the same layout with the login title) runs the shared acquire logic
 * against the login process. retryWhileProcessing gets a selector that takes the error out of a
 * LoginAcquireErrorResponse and yields null for any other response.
 */
package ru.quasano.sdk.auth.yandexAcquire.login.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.login.LoginRepository
import ru.quasano.sdk.auth.login.method.LoginAcquireErrorResponse
import ru.quasano.sdk.auth.login.method.LoginAcquireRequest
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.yandexAcquire.enrollment.impl.yandexAcquireViewModelFactory
import ru.quasano.sdk.auth.yandexAcquire.login.YandexAcquireLoginFragment

@Module
internal class YandexAcquireLoginModule {
    @ClassKey(YandexAcquireLoginFragment::class)
    @IntoMap
    @Provides
    fun provideYandexAcquireLoginFragment(
        config: Lazy<Config>,
        loginRepository: LoginRepository,
        tmxProfiler: TmxProfiler,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper
    ): Fragment {
        val viewModelFactory = yandexAcquireViewModelFactory("YandexAcquireLogin", tmxProfiler) { processId, tmxSessionId ->
            retryWhileProcessing({ (it as? LoginAcquireErrorResponse)?.error }) {
                // The raw result is handed back, and transformAcquire recognizes the login success
                // and error response types in it.
                loginRepository.acquire(processId, LoginAcquireRequest(tmxSessionId))
            }
        }
        // config.value is read here, so Config is resolved when the fragment is provided.
        return YandexAcquireLoginFragment(viewModelFactory, config.value, router, processMapper, resourceMapper)
    }
}
