/*
 * Shows the soft migration offer and renders its view model. The button's click listener gets the
 * fragment and reaches the view model through the companion function. States only toggle the
 * button's progress, and effects either navigate to the process's next step or show the failure.
 */
package ru.quasano.sdk.auth.migration.softMigration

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
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/** The offer to move an old account to the service; Start begins the migration at its first step. */
internal class SoftMigrationFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_soft_migration) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * Built by the injected factory and scoped to this fragment by viewModels, so a recreated view
     * reuses the same instance.
     */
    private val viewModel by viewModels<RuntimeViewModel<SoftMigration.State, SoftMigration.Action, SoftMigration.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(StartMigrationClickListener(this))
        // Observes with the view's lifecycle owner, which matches the views it updates; the last
        // lambda shows the generic error notice.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: SoftMigration.State) {
        // Progress lasts from sending the start command until its StartSuccess or StartFail.
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(state is SoftMigration.State.Progress)
    }

    private fun showEffect(effect: SoftMigration.Effect) {
        when (effect) {
            is SoftMigration.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is SoftMigration.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
        }
    }

    companion object {
        /** The view model, as the Java click listener reads it. */
        @JvmStatic
        @JvmName("_access\$getViewModel\$p")
        fun viewModelOf(fragment: SoftMigrationFragment) = fragment.viewModel
    }
}
