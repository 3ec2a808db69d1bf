/*
 * Shows the phone confirmation step and connects its views to a RuntimeViewModel over
 * PhoneConfirm's State, Action and Effect. Text edits and clicks on retry, forgot and help become
 * Actions. The view model answers with States, which showState draws, and Effects, which
 * showEffect turns into navigation, dialogs or failure notices. The process arguments are read
 * from the fragment's Bundle at each use. A delayed runnable posted in onViewCreated sends
 * StopTimer after RETRY_DELAY_MS, and onDestroyView removes it.
 */
package ru.quasano.sdk.auth.phone.confirm

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.ResultData
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.base.showExpireDialog
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The phone confirmation step of any process. Its arguments are the process's (processType,
 * processId, expireAt, step: the masked phone and the code's length). A new code can be asked for
 * once the timer has run out; "no access to this phone" is offered in the change flows.
 */
@Suppress("UNUSED_PARAMETER")
internal class PhoneConfirmFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    config: Config,
    resultData: ResultData,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_phone_confirm) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The injected factory decides the logic and command processor, so behaviour depends on which
     * DI module built this fragment.
     */
    val viewModel by viewModels<RuntimeViewModel<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>> {
        viewModelFactory
    }

    /**
     * Each getter rereads the Bundle on every access. A missing or wrong-typed argument throws at
     * that moment, and processId fails fast on null through checkNotNull.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType
    private val processId get() = checkNotNull(requireArguments().getString("processId"))
    private val expireAt get() = requireArguments().getSerializable("expireAt") as OffsetDateTime
    private val step get() = requireArguments().getSerializable("step") as Step.ConfirmPhone

    /**
     * A single Runnable instance is kept so onDestroyView removes exactly the callback that
     * onViewCreated posted.
     */
    private val stopTimer = Runnable { viewModel.handleAction(PhoneConfirm.Action.StopTimer) }

    private val code get() = requireView().findViewById<TextInputView>(R.id.code)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the message template with the phone held in the step argument.
        view.findViewById<TextView>(R.id.message).text = getString(R.string.auth_phone_confirm_message, step.phone)
        code.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // The logic gets the code length, expiry and process with every edit because the
                // State does not store them.
                viewModel.handleAction(PhoneConfirm.Action.CodeChanged(s.toString(), step.secretLength, expireAt, processType, processId))
            }
        })
        view.findViewById<TextView>(R.id.retry).setOnClickListener(RetryClickListener(this))
        view.findViewById<TextView>(R.id.forgot).apply {
            // The forgot link is visible only for the three change flows in FORGOT_TYPES; any
            // other processType hides it.
            visibility = if (processType in FORGOT_TYPES) View.VISIBLE else View.GONE
            setOnClickListener(ForgotClickListener(this@PhoneConfirmFragment))
        }
        view.findViewById<TextView>(R.id.help).setOnClickListener { viewModel.handleAction(PhoneConfirm.Action.ShowHelp) }
        // The trailing lambda shows the auth_default_error notice through noticeError, separately
        // from showState and showEffect.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // The timer is posted only while retry is off. If the current state already allows retry,
        // for example when the view model outlives a recreated view, nothing is posted. A null
        // state counts as off, so a fresh screen starts the 60-second wait.
        if (!isRetryEnabled(viewModel.states.value)) view.postDelayed(stopTimer, RETRY_DELAY_MS)
    }

    override fun onDestroyView() {
        // Removes the pending StopTimer before the view goes, so it is not sent after the view is
        // gone.
        requireView().removeCallbacks(stopTimer)
        super.onDestroyView()
    }

    /**
     * Progress carries its own flag, false by default, so a running call normally counts as retry
     * off.
     */
    private fun isRetryEnabled(state: PhoneConfirm.State?) = when (state) {
        is PhoneConfirm.State.Content -> state.isEnabledRetryAction
        is PhoneConfirm.State.Progress -> state.isEnabledRetryAction
        null -> false
    }

    private fun showState(state: PhoneConfirm.State) {
        val content = state as? PhoneConfirm.State.Content
        // Any state that is not Content is cast to Progress. That cast holds only while State has
        // just these two subclasses.
        val value = content?.confirmCode ?: (state as PhoneConfirm.State.Progress).confirmCode
        // setText fires afterTextChanged, which sends CodeChanged again. Skipping the set when the
        // text already matches stops that echo from looping.
        if (code.editText.text.toString() != value) code.editText.setText(value)
        // The field is locked during Progress. The error comes from the ApiError through toFailure
        // and resourceMapper, and it clears in Progress or when Content has no error.
        code.isEnabled = content != null
        code.error = content?.error?.toFailure()?.let(resourceMapper::map)
        // Retry is clickable only in Content with isEnabledRetryAction set; Progress always
        // disables it here.
        requireView().findViewById<TextView>(R.id.retry).isEnabled = content != null && content.isEnabledRetryAction
    }

    private fun showEffect(effect: PhoneConfirm.Effect) {
        when (effect) {
            // The code screen leaves the back stack: back from the next step goes to the step before it.
            is PhoneConfirm.Effect.ShowNextStep -> navigate(effect.process) {
                findNavController().run {
                    popBackStack()
                    navigate(it)
                }
            }
            is PhoneConfirm.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is PhoneConfirm.Effect.ShowExpireDialog -> showExpireDialog(processType) {
                viewModel.handleAction(PhoneConfirm.Action.RestartProcess)
            }
            is PhoneConfirm.Effect.ResetProcess -> findNavController().navigate(router.reset())
            // Confirmation help is a screen of the entry's graph when the entry has it.
            is PhoneConfirm.Effect.ShowHelp -> if (findNavController().graph.findNode(R.id.auth_confirmation_help) != null) {
                findNavController().navigate(R.id.auth_confirmation_help)
            }
        }
    }

    companion object {
        /** The resend timer: a new code can be asked for this long after the screen shows. */
        const val RETRY_DELAY_MS = 60_000L

        /**
         * The process types that may report lost access to the phone; they match the three Forgot
         * commands.
         */
        private val FORGOT_TYPES = setOf(ProcessType.CHANGE_EMAIL, ProcessType.CHANGE_PHONE, ProcessType.CHANGE_PASSWORD)

        /**
         * Static accessors that expose the private processId and processType arguments to code
         * outside the class.
         */
        @JvmStatic
        fun getProcessId(fragment: PhoneConfirmFragment): String = fragment.processId

        @JvmStatic
        fun getProcessType(fragment: PhoneConfirmFragment): ProcessType = fragment.processType
    }
}
