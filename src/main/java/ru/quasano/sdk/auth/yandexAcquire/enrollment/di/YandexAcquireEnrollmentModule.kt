/*
 * Registers the enrollment acquire fragment in the fragment map. Its view model comes from the
 * shared yandexAcquireViewModelFactory, with an acquire lambda over EnrollmentRepository. For each
 * Confirm, the command processor calls that lambda with the processId and a new device-profiling
 * session id. The call is wrapped in retryWhileProcessing with a selector that takes the error out
 * of an EnrollmentAcquireErrorResponse and yields null for any other response.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment.di

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.enrollment.EnrollmentRepository
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireErrorResponse
import ru.quasano.sdk.auth.enrollment.method.EnrollmentAcquireRequest
import ru.quasano.sdk.auth.net.retryWhileProcessing
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.tmx.TmxProfiler
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.yandexAcquire.enrollment.YandexAcquireEnrollmentFragment
import ru.quasano.sdk.auth.yandexAcquire.enrollment.impl.yandexAcquireViewModelFactory

@Module
internal class YandexAcquireEnrollmentModule {
    @ClassKey(YandexAcquireEnrollmentFragment::class)
    @IntoMap
    @Provides
    fun provideYandexAcquireEnrollmentFragment(
        config: Lazy<Config>,
        enrollmentRepository: EnrollmentRepository,
        tmxProfiler: TmxProfiler,
        router: Router,
        processMapper: ProcessMapper,
        resourceMapper: ResourceMapper
    ): Fragment {
        // The lambda returns the repository result as-is, and transformAcquire later reads it as
        // either an enrollment success or an error response.
        val viewModelFactory = yandexAcquireViewModelFactory("YandexAcquireEnrollment", tmxProfiler) { processId, tmxSessionId ->
            retryWhileProcessing({ (it as? EnrollmentAcquireErrorResponse)?.error }) {
                enrollmentRepository.acquire(processId, EnrollmentAcquireRequest(tmxSessionId))
            }
        }
        // config.value is read here, so Config is resolved when the fragment is provided.
        return YandexAcquireEnrollmentFragment(viewModelFactory, config.value, router, processMapper, resourceMapper)
    }
}
