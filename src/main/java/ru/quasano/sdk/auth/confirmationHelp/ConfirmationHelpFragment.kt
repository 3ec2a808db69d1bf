/*
 * Shows the confirmation-help screen and drives it through a RuntimeViewModel built by the
 * injected factory. A tap on the action button goes through ShowSupportClickListener, which
 * reaches the view model through the companion accessor. The view model's output then opens
 * technical support or shows the default error.
 */
package ru.quasano.sdk.auth.confirmationHelp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.support.TechnicalSupportFragmentArgs
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.noticeError

/** What to do when a confirmation code does not arrive; its action opens technical support. */
internal class ConfirmationHelpFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_confirmation_help) {

    /**
     * Looked up in the view on each read, so reading it before the view exists or after it is
     * destroyed throws.
     */
    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    private val viewModel by viewModels<RuntimeViewModel<ConfirmationHelp.State, ConfirmationHelp.Action, ConfirmationHelp.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.action).setOnClickListener(ShowSupportClickListener(this))
        // Callbacks are tied to viewLifecycleOwner, so they stop when the view goes. The first
        // callback is empty, and the second navigates without checking its argument;
        // ConfirmationHelp defines only Content and a single Effect.
        viewModel.observe(viewLifecycleOwner, {}, {
            findNavController().navigate(router.technicalSupport(TechnicalSupportFragmentArgs(
                getString(R.string.auth_technical_support_title), getString(R.string.auth_technical_support_description))))
        }) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    /**
     * The JVM name is the one the click listener calls, so renaming it breaks that listener.
     */
    companion object {
        /** The view model, as the Java click listener reads it. */
        @JvmStatic
        @JvmName("_access\$getViewModel\$p")
        fun viewModelOf(fragment: ConfirmationHelpFragment) = fragment.viewModel
    }
}
