/*
 * Shows the hard migration screen, whose single button confirms the move, and renders what its
 * view model emits. The step, process type, id and expiry come from the fragment arguments. The
 * button's click listener receives the fragment and reaches the view model and these values
 * through the companion's functions. States only toggle the button's progress. Effects navigate to
 * the next step, show a failure, ask to restart an expired process, or reset it.
 */
package ru.quasano.sdk.auth.migration.hardMigration

import android.os.Bundle
import android.view.View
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
 * The step at which the process's old account (uid, in the step argument) has to move; Confirm
 * starts its migration.
 */
internal class HardMigrationFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_hard_migration) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * Built by the injected factory and scoped to this fragment by viewModels, so a recreated view
     * gets the same instance and state.
     */
    private val viewModel by viewModels<RuntimeViewModel<HardMigration.State, HardMigration.Action, HardMigration.Effect>> {
        viewModelFactory
    }

    /**
     * Each of these is read from the arguments on every access. A missing bundle, a null processId
     * or a value of another type throws, so they need the arguments the navigation passed in.
     */
    private val uid get() = (requireArguments().getSerializable("step") as Step.HardMigration).uid
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType
    private val processId get() = checkNotNull(requireArguments().getString("processId"))
    private val expireAt get() = requireArguments().getSerializable("expireAt") as OffsetDateTime

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(ConfirmClickListener(this))
        // Observes with the view's lifecycle owner rather than the fragment's, which matches the
        // views it updates; the last lambda shows the generic error notice on the view.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: HardMigration.State) {
        // The button shows progress only in Progress, which the logic enters when it sends a start
        // and leaves when the outcome arrives.
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(state is HardMigration.State.Progress)
    }

    private fun showEffect(effect: HardMigration.Effect) {
        when (effect) {
            is HardMigration.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is HardMigration.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is HardMigration.Effect.ShowExpireDialog -> AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
                getString(R.string.auth_reset_process_dialog_title),
                resourceMapper.resetProcessDialog(processType),
                getString(R.string.auth_reset_process_dialog_action)
            )).apply {
                // The dialog's action sends RestartProcess, which the logic answers with
                // ResetProcess, handled below by navigating to router.reset().
                attachListener { viewModel.handleAction(HardMigration.Action.RestartProcess) }
            }.show(childFragmentManager)
            is HardMigration.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }

    /** What the Java click listener reads, under the names it calls. */
    companion object {
        @JvmStatic @JvmName("_access\$getViewModel\$p")
        fun viewModelOf(fragment: HardMigrationFragment) = fragment.viewModel

        @JvmStatic @JvmName("_access\$getUid\$p")
        fun uidOf(fragment: HardMigrationFragment) = fragment.uid

        @JvmStatic @JvmName("_access\$getProcessType\$p")
        fun processTypeOf(fragment: HardMigrationFragment) = fragment.processType

        @JvmStatic @JvmName("_access\$getProcessId\$p")
        fun processIdOf(fragment: HardMigrationFragment) = fragment.processId

        @JvmStatic @JvmName("_access\$getExpireAt\$p")
        fun expireAtOf(fragment: HardMigrationFragment) = fragment.expireAt
    }
}
