/*
 * A screen that continues a process through the external account. On view creation it sets the
 * title, wires the Confirm, Contacts and FAQ views to click listeners, observes the view model and
 * then sends Init with the processId argument. The shared business logic keeps processId in its
 * state and moves to Progress while the acquire call runs. Results come back as effects that
 * showEffect turns into navigation, a failure message or opening a URI from Config. The class is
 * open so YandexAcquireLoginFragment can reuse it with a login title.
 */
package ru.quasano.sdk.auth.yandexAcquire.enrollment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError
import ru.quasano.sdk.auth.utils.openUri

/** The step that goes on in the enrollment process (its processId argument) through the external account. */
internal open class YandexAcquireEnrollmentFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val config: Config,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper,
    @StringRes private val titleId: Int = R.string.auth_acquire_enrollment_title
) : BaseFragment(R.layout.auth_yandex_acquire) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The view model is scoped to the fragment and outlives view recreation, so a call already in
     * flight survives a rotation.
     */
    val viewModel by viewModels<RuntimeViewModel<YandexAcquireEnrollment.State, YandexAcquireEnrollment.Action, YandexAcquireEnrollment.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // titleId defaults to the enrollment title; the login subclass passes its own.
        view.findViewById<TextView>(R.id.title).setText(titleId)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(YandexAcquireEnrollmentConfirmClickListener(this))
        view.findViewById<View>(R.id.contacts).setOnClickListener(YandexAcquireEnrollmentOpenContactsClickListener(this))
        view.findViewById<View>(R.id.faq).setOnClickListener(YandexAcquireEnrollmentOpenFaqClickListener(this))
        // State only drives the button spinner, and effects go to showEffect; the trailing block
        // shows the default error text in a snackbar.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // checkNotNull throws if processId is missing. Init only stores the id while in Content,
        // so a view recreated during Progress does not reset the running call.
        viewModel.handleAction(YandexAcquireEnrollment.Action.Init(checkNotNull(requireArguments().getString("processId"))))
    }

    private fun showState(state: YandexAcquireEnrollment.State) {
        // The button shows its progress indicator only in Progress and clears it in Content.
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(state is YandexAcquireEnrollment.State.Progress)
    }

    private fun showEffect(effect: YandexAcquireEnrollment.Effect) {
        // ShowNextStep goes through the inherited navigate with a callback that calls the
        // NavController. ShowFailure shows the mapped failure text as a snackbar. A null contacts
        // or FAQ URI opens nothing.
        when (effect) {
            is YandexAcquireEnrollment.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is YandexAcquireEnrollment.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is YandexAcquireEnrollment.Effect.OpenContacts -> openUri(config.contactsUri)
            is YandexAcquireEnrollment.Effect.OpenFaq -> openUri(config.faqUri)
        }
    }
}
