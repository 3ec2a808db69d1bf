/*
 * Drives the migration step where the user picks one of the suggested phones. Tapping the phone
 * field asks for the suggestions, which appear in a dialog built from the step argument. A pick
 * there is sent back to the view model as PhoneSelected. States fill in the field, the error and
 * the button. Effects navigate to the next step, show failures, show the expiry dialog or reset
 * the process.
 */
package ru.quasano.sdk.auth.phone.select

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.base.showExpireDialog
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The phone choice of a migration. Its arguments are the process's (processId, expireAt, step:
 * the phones it suggests); the phone chosen from them is sent with Submit.
 */
internal class PhoneSelectFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_phone_select) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    val viewModel by viewModels<RuntimeViewModel<PhoneSelect.State, PhoneSelect.Action, PhoneSelect.Effect>> {
        viewModelFactory
    }

    /**
     * Arguments are read on each access. A missing processId fails checkNotNull, and a missing or
     * wrongly typed expireAt throws on the cast.
     */
    val processId: String get() = checkNotNull(requireArguments().getString("processId"))
    val expireAt: OffsetDateTime get() = requireArguments().getSerializable("expireAt") as OffsetDateTime
    /**
     * The phones come from the step argument cast to Step.SelectPhone, and they are read again on
     * every access.
     */
    private val phones get() = (requireArguments().getSerializable("step") as Step.SelectPhone).phones

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both click listeners are given this fragment rather than a lambda.
        view.findViewById<TextView>(R.id.phone).setOnClickListener(PhoneSelectOpenSuggestionsClickListener(this))
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(PhoneSelectSubmitClickListener(this))
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: PhoneSelect.State) {
        val content = state as? PhoneSelect.State.Content
        requireView().findViewById<TextView>(R.id.phone).apply {
            // The text changes only in Content, showing the phone picked or a hint. In Progress it
            // keeps the last text, but the field is disabled.
            if (content != null) text = content.phone ?: getString(R.string.auth_phone_select_hint)
            isEnabled = content != null
        }
        // The API error is mapped to text, and Progress or the absence of an error clears it.
        requireView().findViewById<TextView>(R.id.error).text = content?.error?.toFailure()?.let(resourceMapper::map)
        requireView().findViewById<PrimaryButtonView>(R.id.action).apply {
            // The button works only once a phone is picked. In Progress, content is null, so the
            // button is disabled and shows progress.
            isEnabled = content?.phone != null
            showProgress(content == null)
        }
    }

    private fun showEffect(effect: PhoneSelect.Effect) {
        when (effect) {
            is PhoneSelect.Effect.ShowSuggestions -> AlertDialog.Builder(requireContext())
                .setTitle(R.string.auth_phone_select_title)
                .setItems(phones.toTypedArray()) { _, which -> viewModel.handleAction(PhoneSelect.Action.PhoneSelected(phones[which])) }
                .show()
            is PhoneSelect.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is PhoneSelect.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is PhoneSelect.Effect.ShowExpireDialog -> showExpireDialog(ProcessType.MIGRATION) {
                // Confirming the dialog sends RestartProcess, and the ResetProcess effect then
                // navigates to router.reset().
                viewModel.handleAction(PhoneSelect.Action.RestartProcess)
            }
            is PhoneSelect.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }
}
