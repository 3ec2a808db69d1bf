/*
 * Displays a failure message and offers a way back to the start. The text comes from the "message"
 * argument; AuthFinishingSuccessFragment passes its failure text to router.finishingFailure when
 * it navigates here. A tap on the action button sends Restart to the view model, and any effect
 * the view model then emits navigates to router.reset().
 */
package ru.quasano.sdk.auth.finishing.failure

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.noticeError

/** Shows why the process failed (its "message" argument); the action starts a new process. */
internal class AuthFinishingFailureFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_finishing_failure) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    private val viewModel by viewModels<RuntimeViewModel<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the default error string when there are no arguments or no "message"
        // entry.
        view.findViewById<TextView>(R.id.message).text =
            arguments?.getString("message") ?: getString(R.string.auth_default_error)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener {
            viewModel.handleAction(AuthFinishingFailure.Action.Restart)
        }
        // States are ignored here. Every emitted effect, whatever its kind, navigates to
        // router.reset(), and the trailing block shows the default error notice on the view.
        viewModel.observe(viewLifecycleOwner, {}, { findNavController().navigate(router.reset()) }) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }
}
