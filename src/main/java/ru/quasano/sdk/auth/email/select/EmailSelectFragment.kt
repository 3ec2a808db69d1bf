/*
 * Shows the e-mail choice screen, sends user input to a RuntimeViewModel, draws its states and
 * reacts to its effects. The arguments give the process id, its expiry time and the step with the
 * e-mails. The view model holds the chosen e-mail, so the choice outlives view re-creation. On
 * each new view the first e-mail is chosen unless one already is. The expiry dialog's action leads
 * through RestartProcess and ResetProcess to the router's reset destination.
 */
package ru.quasano.sdk.auth.email.select

import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError
import ru.quasano.sdk.gui.dialog.YmAlertDialog

/**
 * The migration's e-mail choice. Its arguments are the process's; the step (SelectEmail) carries
 * the e-mails to choose from, the first one chosen at the start.
 */
class EmailSelectFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_email_select) {

    /**
     * Looked up on each access, so it needs a created view; requireView throws otherwise.
     */
    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    val presenter by viewModels<RuntimeViewModel<EmailSelect.State, EmailSelect.Action, EmailSelect.Effect>> {
        viewModelFactory
    }

    /**
     * Set in onCreate; reading either one before then throws UninitializedPropertyAccessException.
     */
    lateinit var processId: String
    lateinit var expireAt: OffsetDateTime

    /**
     * Read from the arguments on every access; a missing step, or one of another type, throws on
     * the cast.
     */
    private val emails get() = (requireArguments().getSerializable("step") as Step.SelectEmail).emails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing processId throws IllegalStateException here rather than later, when the e-mail
        // is sent.
        processId = checkNotNull(requireArguments().getString("processId"))
        expireAt = requireArguments().getSerializable("expireAt") as OffsetDateTime
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.email).setOnClickListener(OpenEmailSelectorClickListener(this))
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(SendEmailClickListener(this))
        // Draws each state and effect while the view is alive; the error callback shows the
        // default error notice.
        presenter.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // Chooses the first e-mail only when none is chosen, so a re-created view keeps the user's
        // choice. In Progress the cast gives null and the action is still sent, but the business
        // logic ignores EmailSelected there. With no e-mails nothing is sent and the button stays
        // disabled.
        if ((presenter.states.value as? EmailSelect.State.Content)?.email == null) {
            emails.firstOrNull()?.let { presenter.handleAction(EmailSelect.Action.EmailSelected(it)) }
        }
    }

    private fun showState(state: EmailSelect.State) {
        val email = requireView().findViewById<TextView>(R.id.email)
        val action = requireView().findViewById<PrimaryButtonView>(R.id.action)
        when (state) {
            is EmailSelect.State.Content -> {
                email.text = state.email
                email.isEnabled = true
                action.isEnabled = state.email != null
                action.showProgress(false)
            }
            is EmailSelect.State.Progress -> {
                // The text keeps its last value; only the field is locked and the progress shown.
                email.isEnabled = false
                action.showProgress(true)
            }
        }
    }

    private fun showEffect(effect: EmailSelect.Effect) {
        when (effect) {
            is EmailSelect.Effect.ShowEmailSelector -> android.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.auth_email_select_title)
                .setItems(emails.toTypedArray()) { _, which -> presenter.handleAction(EmailSelect.Action.EmailSelected(emails[which])) }
                .show()
            is EmailSelect.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is EmailSelect.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is EmailSelect.Effect.ShowExpireDialog -> AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
                getString(R.string.auth_reset_process_dialog_title),
                resourceMapper.resetProcessDialog(ProcessType.MIGRATION),
                getString(R.string.auth_reset_process_dialog_action)
            )).apply {
                // RestartProcess in Content yields ResetProcess, which navigates to
                // router.reset(). Both paths that show this dialog leave the state in Content.
                attachListener { presenter.handleAction(EmailSelect.Action.RestartProcess) }
            }.show(childFragmentManager)
            is EmailSelect.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }
}
