/*
 * Shows the e-mail code step and relays everything through a RuntimeViewModel over EmailConfirm's
 * State, Action and Effect. Text edits and buttons become actions, states drive the input field,
 * its error and the progress display, and effects navigate, show notices or ask to restart. Step
 * data is read from the fragment arguments on every access rather than cached. The view model
 * outlives the view, so a recreated view gets the last state back.
 */
package ru.quasano.sdk.auth.email.confirm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError
import ru.quasano.sdk.gui.dialog.YmAlertDialog

/** The e-mail code step; its arguments are the process's, the step (ConfirmEmail) names the e-mail. */
class EmailConfirmFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_email_confirm) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * Created with the injected factory and scoped to this fragment, so its state survives view
     * recreation and configuration changes.
     */
    val viewModel by viewModels<RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>> {
        viewModelFactory
    }

    /**
     * Each getter reads the arguments anew. A missing processType, expireAt or step fails its cast
     * and throws, and a missing processId throws from checkNotNull, so all of them must be present
     * before the view is created.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType
    val processId: String get() = checkNotNull(requireArguments().getString("processId"))
    val expireAt: OffsetDateTime get() = requireArguments().getSerializable("expireAt") as OffsetDateTime
    val email: String get() = (requireArguments().getSerializable("step") as Step.ConfirmEmail).email

    /**
     * Looked up on each access, so it works only while the view exists.
     */
    private val code get() = requireView().findViewById<TextInputView>(R.id.code)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.message).text = getString(R.string.auth_email_confirm_message, email)
        // Every edit is sent as CodeChanged; a null Editable is sent as an empty string.
        code.editText.doAfterTextChanged { viewModel.handleAction(EmailConfirm.Action.CodeChanged(it?.toString().orEmpty())) }
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(SubmitClickListener(this))
        view.findViewById<View>(R.id.retry).setOnClickListener(RetryClickListener(this))
        view.findViewById<View>(R.id.forgot).setOnClickListener(ForgotClickListener(this))
        // Only the changes have a way round the e-mail.
        view.findViewById<View>(R.id.forgot).visibility =
            if (processType == ProcessType.CHANGE_EMAIL || processType == ProcessType.CHANGE_PASSWORD) View.VISIBLE else View.GONE
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // Init is sent when there is no state yet, or when the state is not a Content carrying a
        // process type, as on first creation. A Progress state also passes this check, because the
        // safe cast gives null.
        if ((viewModel.states.value as? EmailConfirm.State.Content)?.processType == null) {
            viewModel.handleAction(EmailConfirm.Action.Init(processType))
        }
    }

    private fun showState(state: EmailConfirm.State) {
        val progress = state is EmailConfirm.State.Progress
        val content = state as? EmailConfirm.State.Content
        // The text is rewritten only when it differs. This stops the watcher above from sending
        // CodeChanged again for the same value, and keeps the cursor where the user left it.
        if (content != null && code.editText.text.toString() != content.code) code.editText.setText(content.code)
        code.isEnabled = !progress
        // Only Content carries an error, so a Progress state or a null error sets the field's
        // error to null.
        code.error = content?.error?.toFailure()?.let(resourceMapper::map)
        // The submit button shows progress, and the retry and forgot controls are disabled,
        // together for the whole time a request runs.
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(progress)
        requireView().findViewById<View>(R.id.retry).isEnabled = !progress
        requireView().findViewById<View>(R.id.forgot).isEnabled = !progress
    }

    private fun showEffect(effect: EmailConfirm.Effect) {
        when (effect) {
            is EmailConfirm.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is EmailConfirm.Effect.ShowCodeSent -> noticeError(requireView(), getString(R.string.auth_email_confirm_sent, email))
            is EmailConfirm.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is EmailConfirm.Effect.ShowExpireDialog -> AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
                getString(R.string.auth_reset_process_dialog_title),
                resourceMapper.resetProcessDialog(processType),
                getString(R.string.auth_reset_process_dialog_action)
            )).apply {
                // Confirming the dialog sends RestartProcess to the view model.
                attachListener { viewModel.handleAction(EmailConfirm.Action.RestartProcess) }
            }.show(childFragmentManager)
            is EmailConfirm.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }
}
