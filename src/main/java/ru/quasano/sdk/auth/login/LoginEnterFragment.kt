/*
 * Binds the identifier screen's views to a RuntimeViewModel made by the injected factory. A click
 * on the action button submits the typed text, together with the process id and expiry from the
 * fragment arguments. States switch the field and the button progress. Effects navigate, show a
 * failure, or open the migration and expiry dialogs. The arguments must hold processType,
 * processId and expireAt before those properties are read, because a missing value throws. A
 * command that throws reaches the last observe callback, which shows the default error notice.
 */
package ru.quasano.sdk.auth.login

import android.os.Bundle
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
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.AlertDialog
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError
import ru.quasano.sdk.gui.dialog.YmAlertDialog

/**
 * The login identifier step. Its arguments are the process's (processType, processId, expireAt);
 * the identifier goes to the process and the answer's next step decides the next screen.
 */
@Suppress("UNUSED_PARAMETER")
internal class LoginEnterFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    config: Config,
    resultData: ResultData,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_login_enter) {

    /**
     * The app bar is looked up on each access, so it can be read only while the view exists.
     */
    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The view model is scoped to this fragment, and the injected factory supplies its initial
     * state, logic and command invoker.
     */
    val viewModel by viewModels<RuntimeViewModel<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>> {
        viewModelFactory
    }

    /**
     * Each of these three is read from the arguments on every access, not cached, and each throws
     * when its key is missing.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType
    private val processId get() = checkNotNull(requireArguments().getString("processId"))
    private val expireAt get() = requireArguments().getSerializable("expireAt") as OffsetDateTime

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener {
            // The text is read at click time and sent as it is, even when empty; no check happens
            // on this side.
            viewModel.handleAction(LoginEnter.Action.Submit(identifier.text.toString(), processId, expireAt))
        }
        view.findViewById<TextView>(R.id.migrationDescription).setOnClickListener(MigrationDescriptionClickListener(this))
        // Callbacks are tied to the view lifecycle, so they stop when the view is destroyed and
        // effects are taken once on delivery.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    /**
     * The field is looked up on each access, so it is valid only while the view exists.
     */
    private val identifier get() = requireView().findViewById<TextInputView>(R.id.identifier)

    private fun showState(state: LoginEnter.State) {
        val action = requireView().findViewById<PrimaryButtonView>(R.id.action)
        when (state) {
            is LoginEnter.State.Content -> {
                identifier.isEnabled = true
                // The API error is turned into a Failure, and resourceMapper turns that into the
                // text under the field; a null error clears the text.
                identifier.error = state.error?.toFailure()?.let(resourceMapper::map)
                action.showProgress(false)
            }
            is LoginEnter.State.Progress -> {
                // Progress clears any earlier error and locks the field, so the value cannot
                // change while the request runs.
                identifier.error = null
                identifier.isEnabled = false
                action.showProgress(true)
            }
        }
    }

    private fun showEffect(effect: LoginEnter.Effect) {
        // For the next step, navigate gets the process and a callback that passes the chosen
        // destination to the nav controller.
        when (effect) {
            is LoginEnter.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is LoginEnter.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is LoginEnter.Effect.ShowMigrationDescription -> AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
                getString(R.string.auth_migration_description_title),
                getString(R.string.auth_migration_description_text),
                getString(R.string.auth_migration_description_action)
            )).show(childFragmentManager)
            is LoginEnter.Effect.ShowExpireDialog -> AlertDialog.create(childFragmentManager, YmAlertDialog.DialogContent(
                getString(R.string.auth_reset_process_dialog_title),
                resourceMapper.resetProcessDialog(processType),
                getString(R.string.auth_reset_process_dialog_action)
            )).apply {
                // Confirming the expiry dialog sends RestartProcess. The business logic answers it
                // with ResetProcess, which opens the router's reset destination.
                attachListener { viewModel.handleAction(LoginEnter.Action.RestartProcess) }
            }.show(childFragmentManager)
            is LoginEnter.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }
}
