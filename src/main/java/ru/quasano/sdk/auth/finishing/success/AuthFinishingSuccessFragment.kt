/*
 * Runs the finish call for the current process as soon as its view exists and reacts to the
 * outcome. onViewCreated wires the effect handler, then dispatches Finish with the process type
 * and id taken from the arguments. showEffect either returns the token through AuthEntryActivity
 * or replaces this screen with the failure screen.
 */
package ru.quasano.sdk.auth.finishing.success

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import ru.quasano.sdk.auth.AuthEntryActivity
import ru.quasano.sdk.auth.ProcessType
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The Finish step: ends the process of its arguments, hands the access token and what the entry
 * collected to the app and closes the entry; a process that cannot end goes to the failure screen.
 */
internal class AuthFinishingSuccessFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_finishing_success) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    private val viewModel by viewModels<RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only effects are handled here; the trailing block shows the default error notice.
        viewModel.observe(viewLifecycleOwner, {}, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // Finish is dispatched on every view creation, but the business logic accepts it only in
        // Idle, so a recreated view over the same view model does not finish the process twice.
        // Missing arguments, a missing processType or a missing processId throw here.
        viewModel.handleAction(AuthFinishingSuccess.Action.Finish(
            requireArguments().getSerializable("processType") as ProcessType,
            checkNotNull(requireArguments().getString("processId"))))
    }

    /**
     * The failure text is the mapped failure, or the default error when mapping gives null.
     * Popping up to this screen inclusively keeps Back from returning to a finished step.
     */
    private fun showEffect(effect: AuthFinishingSuccess.Effect) {
        when (effect) {
            is AuthFinishingSuccess.Effect.FinishWithResult -> (requireActivity() as AuthEntryActivity).finishWithResult(effect.accessToken)
            is AuthFinishingSuccess.Effect.ShowFailure -> findNavController().navigate(
                router.finishingFailure((resourceMapper.map(effect.failure) ?: getString(R.string.auth_default_error)).toString()),
                navOptions { popUpTo(R.id.auth_finishing_success) { inclusive = true } })
        }
    }
}
