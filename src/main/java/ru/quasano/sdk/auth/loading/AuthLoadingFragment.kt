/*
 * Starts a process on first show, then either moves on to its first step or shows the failure with
 * a retry button. showState switches between the spinner and the error views, and showEffect
 * replaces this screen with the next step. onViewCreated dispatches Start only while the view
 * model is still Idle.
 */
package ru.quasano.sdk.auth.loading

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import ru.quasano.sdk.auth.ProcessType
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

/**
 * The entry's first screen: starts a process of the type in its arguments ("processType", LOGIN
 * when absent) and replaces itself with the process's first step.
 */
internal class AuthLoadingFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_loading) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    val viewModel by viewModels<RuntimeViewModel<AuthLoading.State, AuthLoading.Action, AuthLoading.Effect>> {
        viewModelFactory
    }

    /**
     * A missing argument and a null entry both mean LOGIN; a value of another type fails the cast.
     */
    private val processType
        get() = arguments?.getSerializable("processType") as ProcessType? ?: ProcessType.LOGIN

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is visible only in Error, where the business logic accepts Start again as a
        // retry.
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener {
            viewModel.handleAction(AuthLoading.Action.Start(processType))
        }
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // Prevents a second start when the view is recreated over a view model already in Progress
        // or Error; in Error the screen waits for the button instead.
        if (viewModel.states.value is AuthLoading.State.Idle) {
            viewModel.handleAction(AuthLoading.Action.Start(processType))
        }
    }

    private fun showState(state: AuthLoading.State) {
        val error = state as? AuthLoading.State.Error
        // The spinner shows in every state except Error; the message and the button show only in
        // Error.
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (error == null) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.message).apply {
            visibility = if (error == null) View.GONE else View.VISIBLE
            // A null mapping leaves the message blank.
            text = error?.let { resourceMapper.map(it.failure) }
        }
        requireView().findViewById<PrimaryButtonView>(R.id.action).visibility = if (error == null) View.GONE else View.VISIBLE
    }

    private fun showEffect(effect: AuthLoading.Effect) {
        when (effect) {
            is AuthLoading.Effect.ShowNextStep -> navigate(effect.process) {
                // Removing the loading screen inclusively keeps Back on the first step from
                // landing here.
                findNavController().navigate(it, navOptions { popUpTo(R.id.auth_loading) { inclusive = true } })
            }
        }
    }
}
