/*
 * Drives the email-entry screen of an auth process by sending Actions to a RuntimeViewModel and
 * rendering the States and Effects it sends back. The process type, id and expiry time are read
 * lazily from navigation arguments, and the send button packs all three into one SendEmail action.
 * Each State switches the input, offers switch and button between editable and busy. Each Effect
 * either navigates onward, shows a failure, asks about an expired process or resets the flow. The
 * offers switch value is copied into resultData only at the moment the next step is shown.
 */
package ru.quasano.sdk.auth.email.enter

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.RemoteConfig
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.ItemSecondarySwitchView
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError
import ru.quasano.sdk.gui.dialog.YmAlertDialog
import ru.quasano.sdk.gui.widget.TopBarDefault
import ru.quasano.sdk.gui.widget.text.TextTitle1View

/**
 * All collaborators come in through the constructor rather than the argument bundle, which holds
 * only the navigation arguments.
 */
class EmailEnterFragment(
        private val viewModelFactory: ViewModelProvider.Factory,
        override val router: Router,
        override val processMapper: ProcessMapper,
        override val resourceMapper: ResourceMapper,
        private val resultData: ResultData,
        private val remoteConfig: RemoteConfig
) : BaseFragment(R.layout.auth_email_enter) {

    /**
     * Looks the bar up again on every access, so it throws through requireView() when read before
     * onViewCreated or after the view is destroyed.
     */
    override val topBar: TopBarDefault
        get() = requireView().findViewById<ru.quasano.sdk.auth.ui.TopBarDefault>(R.id.appBar)

    /**
     * Each of these three lazies parses the whole argument bundle on first use; a fragment created
     * without arguments fails here rather than at construction.
     */
    private val processType by lazy {
        EmailEnterFragmentArgs.fromBundle(requireNotNull(arguments)).processType
    }

    private val processId by lazy {
        EmailEnterFragmentArgs.fromBundle(requireNotNull(arguments)).processId
    }

    private val expireAt by lazy {
        EmailEnterFragmentArgs.fromBundle(requireArguments()).expireAt
    }

    /**
     * The view model is scoped to this fragment and built by the injected factory, so it survives
     * configuration changes along with the fragment.
     */
    val viewModel by viewModels<RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the bar title so the screen title below is the only heading.
        requireView().findViewById<ru.quasano.sdk.auth.ui.TopBarDefault>(R.id.appBar).title = ""

        // When the config has no title, the text from the layout is kept.
        remoteConfig.addEmailTitle?.let { title ->
            requireView().findViewById<TextTitle1View>(R.id.title).text = title
        }

        requireView().findViewById<TextInputView>(R.id.email)
                .editText
                .apply {
                    addTextChangedListener(EmailTextWatcher(this@EmailEnterFragment))
                    // The watcher is attached before the saved email is restored, so the restored
                    // text passes through the watcher like typed input.
                    savedInstanceState?.getString(EmailBundleWriter.KEY_EMAIL)?.let { setText(it) }
                }

        requireView().findViewById<ItemSecondarySwitchView>(R.id.offers)
                .apply {
                    // GONE also removes the switch from layout, so the rest of the screen closes
                    // up around it.
                    visibility = if (remoteConfig.emailCheckboxVisible) View.VISIBLE else View.GONE
                    remoteConfig.emailCheckboxTitle?.let { setText(it) }
                    setOnCheckedChangeListener(OffersCheckedListener(this@EmailEnterFragment))
                }

        requireView().findViewById<PrimaryButtonView>(R.id.action).setOnClickListener {
            // The expiry time is only passed along; this fragment never compares it with the
            // clock, so any expiry check happens outside this class.
            viewModel.handleAction(EmailEnter.Action.SendEmail(processType, processId, expireAt))
        }

        // Registers the state and effect renderers on the view lifecycle, so they stop when the
        // view is destroyed; the trailing callback shows the default error text on the root
        // layout.
        viewModel.observe(
                viewLifecycleOwner,
                ::showState,
                ::showEffect
        ) {
            noticeError(requireView().findViewById<ConstraintLayout>(R.id.parent), getString(R.string.auth_default_error))
        }
        // Sent after the observer is registered, so any state or effect this action causes reaches
        // the renderers.
        viewModel.handleAction(EmailEnter.Action.SendAnalyticsForScreen(processType))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when the fragment has no view, for example while it sits on the back stack.
        view?.let { EmailBundleWriter(this)(outState) }
    }

    private fun showEffect(effect: EmailEnter.Effect) {
        when (effect) {
            is EmailEnter.Effect.ShowNextStep -> {
                // Reads the switch directly, not from state, and does so before navigating, while
                // the view still exists.
                resultData.isMarketingNewsLetterByEmailAccepted = requireView().findViewById<ItemSecondarySwitchView>(R.id.offers).isChecked
                navigate(effect.process, ShowNextStepHandler(this))
            }
            is EmailEnter.Effect.ShowFailure -> {
                handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            }
            is EmailEnter.Effect.ShowExpireDialog -> {
                // The dialog body comes from resourceMapper, so its text depends on which process
                // type this screen belongs to.
                val dialogContent = YmAlertDialog.DialogContent(
                        getString(R.string.auth_reset_process_dialog_title),
                        resourceMapper.resetProcessDialog(processType),
                        getString(R.string.auth_reset_process_dialog_action)
                )
                // Attached to childFragmentManager, so the dialog is tied to this fragment's
                // lifecycle.
                AlertDialog.create(childFragmentManager, dialogContent)
                        .apply {
                            attachListener(ExpireDialogListener(this@EmailEnterFragment))
                        }
                        .show(childFragmentManager)
            }
            is EmailEnter.Effect.ResetProcess -> {
                // Leaves this screen for the destination returned by router.reset().
                findNavController().navigate(router.reset())
            }
        }
    }

    /**
     * Content unlocks the inputs and shows any mapped error, and enables the button only when
     * emailIsValid is true. Progress locks the inputs and clears the error but does not change the
     * button's enabled flag, so the button keeps its last value under the spinner.
     */
    private fun showState(state: EmailEnter.State) {
        when (state) {
            is EmailEnter.State.Content -> {
                requireView().findViewById<TextInputView>(R.id.email).setEnabled(true)
                requireView().findViewById<TextInputView>(R.id.email).setError(state.error?.toFailure()?.let(resourceMapper::map))
                requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(false)
                requireView().findViewById<ItemSecondarySwitchView>(R.id.offers).setEnabled(true)
                requireView().findViewById<PrimaryButtonView>(R.id.action).setEnabled(state.emailIsValid)
                requireView().findViewById<ItemSecondarySwitchView>(R.id.offers).setChecked(state.offersIsChecked)
            }
            is EmailEnter.State.Progress -> {
                requireView().findViewById<TextInputView>(R.id.email).setError(null)
                requireView().findViewById<ItemSecondarySwitchView>(R.id.offers).setEnabled(false)
                requireView().findViewById<TextInputView>(R.id.email).setEnabled(false)
                requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(true)
            }
        }
    }
}
