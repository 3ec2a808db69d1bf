/*
 * Shows the account choice screen and connects it to a RuntimeViewModel built from the injected
 * factory. Rows come from the Step.SelectAccount passed in the arguments, and a tap sends Select
 * along with the process arguments. The view model's state toggles the progress bar and the error
 * text. Its effects move to the next step, show a failure, offer a restart on expiry, or reset
 * navigation.
 */
package ru.quasano.sdk.auth.account.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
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
import ru.quasano.sdk.auth.model.Step
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The account choice step: one row per account that the step offers; a tap sends that account to
 * the process, and the answer's next step decides the next screen.
 */
internal class SelectAccountFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_select_account) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * Created lazily through viewModelFactory and scoped to this fragment, so it is kept across
     * configuration changes.
     */
    val viewModel by viewModels<RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>> {
        viewModelFactory
    }

    /**
     * The four argument getters read the Bundle on every access; a missing processId fails
     * checkNotNull, and a missing or mistyped value for any of the others fails its cast.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType
    private val processId get() = checkNotNull(requireArguments().getString("processId"))
    private val expireAt get() = requireArguments().getSerializable("expireAt") as OffsetDateTime
    private val step get() = requireArguments().getSerializable("step") as Step.SelectAccount

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accounts = view.findViewById<LinearLayout>(R.id.accounts)
        // One row is added per offered account, in the step's order; each row's click listener
        // captures that account's id.
        step.accounts.forEach { account ->
            accounts.addView((LayoutInflater.from(view.context).inflate(R.layout.auth_select_account_item, accounts, false) as TextView).apply {
                text = account.title
                setOnClickListener { viewModel.handleAction(SelectAccount.Action.Select(account.id, processType, processId, expireAt)) }
            })
        }
        // The block passed last to observe shows the generic default error text on the view.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: SelectAccount.State) {
        // The progress bar is shown only in Progress; the message shows the mapped error from
        // Content, and it is set to null when there is no error or the state is Progress.
        requireView().findViewById<View>(R.id.progress).visibility = if (state is SelectAccount.State.Progress) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.message).text =
            (state as? SelectAccount.State.Content)?.error?.toFailure()?.let(resourceMapper::map)
    }

    private fun showEffect(effect: SelectAccount.Effect) {
        when (effect) {
            is SelectAccount.Effect.ShowNextStep -> showNextStep(effect.process)
            is SelectAccount.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is SelectAccount.Effect.ShowExpireDialog -> showExpireDialog(processType) {
                viewModel.handleAction(SelectAccount.Action.RestartProcess)
            }
            is SelectAccount.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }
}
