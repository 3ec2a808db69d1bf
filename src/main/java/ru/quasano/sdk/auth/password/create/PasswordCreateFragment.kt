/*
 * Shows the new password field and button, feeding a RuntimeViewModel with actions and rendering
 * what it returns. The button's listener is a separate PasswordCreateClickListener given this
 * fragment. The companion getters and the password property give the arguments and the field text
 * in the forms that Submit takes. States drive the field and the button's progress, while effects
 * lead to the next step, a failure display, the expiry dialog or a reset of the flow.
 */
package ru.quasano.sdk.auth.password.create

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.threeten.bp.OffsetDateTime
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.base.showExpireDialog
import ru.quasano.sdk.auth.base.showNextStep
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The new password step. Its arguments are the process's (processType, processId, expireAt); the
 * answer's next step decides the next screen.
 */
internal class PasswordCreateFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_password_create) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    val viewModel by viewModels<RuntimeViewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>> {
        viewModelFactory
    }

    /**
     * Read from the arguments on each access; a missing or wrongly typed value fails the cast.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType

    private val passwordView get() = requireView().findViewById<TextInputView>(R.id.password)

    val password: String
        get() = passwordView.text.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(PasswordCreateClickListener(this))
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // The initial state has no process type, so Init runs once per view model; a recreated
        // view finds the type already set and skips it.
        if (viewModel.states.value?.processType == null) viewModel.handleAction(PasswordCreate.Action.Init(processType))
    }

    private fun showState(state: PasswordCreate.State) {
        // The field is editable only in Content, so it is locked while a request is in Progress.
        passwordView.isEnabled = state is PasswordCreate.State.Content
        // An API error from the last attempt is turned into a Failure and mapped to text; with no
        // error, null is set.
        passwordView.error = (state as? PasswordCreate.State.Content)?.error?.toFailure()?.let(resourceMapper::map)
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(state is PasswordCreate.State.Progress)
    }

    private fun showEffect(effect: PasswordCreate.Effect) {
        when (effect) {
            is PasswordCreate.Effect.ShowNextStep -> showNextStep(effect.process)
            is PasswordCreate.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is PasswordCreate.Effect.ShowExpireDialog -> showExpireDialog(processType) {
                // The dialog's callback sends RestartProcess to the logic.
                viewModel.handleAction(PasswordCreate.Action.RestartProcess)
            }
            is PasswordCreate.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }

    companion object {
        /**
         * checkNotNull throws IllegalStateException when processId is missing.
         */
        @JvmStatic
        fun getProcessId(fragment: PasswordCreateFragment): String = checkNotNull(fragment.requireArguments().getString("processId"))

        @JvmStatic
        fun getExpireAt(fragment: PasswordCreateFragment): OffsetDateTime =
            fragment.requireArguments().getSerializable("expireAt") as OffsetDateTime
    }
}
