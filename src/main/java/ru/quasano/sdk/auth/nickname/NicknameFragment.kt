/*
 * Shows the nickname input and its button, sends each text change to the view model and renders
 * what the view model emits. The click listener gets the fragment and reaches the view model
 * through the companion. Any effect pops the back stack; since Close is the only effect, that
 * closes the screen.
 */
package ru.quasano.sdk.auth.nickname

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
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
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.noticeError

/** Sets the nickname of the account of Config's access token, then goes back. */
internal class NicknameFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    @JvmField val configLazy: Lazy<Config>,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_nickname) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    private val viewModel by viewModels<RuntimeViewModel<Nickname.State, Nickname.Action, Nickname.Effect>> {
        viewModelFactory
    }

    /**
     * Looks the field up on every access, so it can be used only while the view exists.
     */
    private val nickname get() = requireView().findViewById<TextInputView>(R.id.nickname)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each edit is sent as NicknameChanged carrying the field's current text.
        nickname.editText.doAfterTextChanged { viewModel.handleAction(Nickname.Action.NicknameChanged(it.toString())) }
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(NicknameClickListener(this))
        viewModel.observe(viewLifecycleOwner, ::showState, { findNavController().popBackStack() }) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: Nickname.State) {
        val content = state as? Nickname.State.Content
        // The field is editable and shows an error only in Content. Its text is never written from
        // state, so it keeps what was typed.
        nickname.isEnabled = content != null
        nickname.error = content?.failure?.let(resourceMapper::map)
        // Any state other than Content shows the button's progress.
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(content == null)
    }

    companion object {
        /** The view model, as the Java click listener reads it. */
        @JvmStatic
        @JvmName("getViewModel")
        fun viewModelOf(fragment: NicknameFragment) = fragment.viewModel
    }
}
