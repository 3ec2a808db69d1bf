/*
 * Hosts the password-entry screen and links its views to a runtime view model built by the
 * injected factory. Clicks become actions sent to the view model. Each state it emits drives the
 * password field and the button's progress, and each effect navigates or shows a dialog or a
 * failure. The process type comes from the fragment arguments and reaches the view model as Init
 * the first time the screen is shown.
 */
package ru.quasano.sdk.auth.password.enter

import android.os.Bundle
import android.view.View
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
 * The password step. Its arguments are the process's (processType, processId, expireAt); the
 * answer's next step decides the next screen.
 */
internal class PasswordEnterFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_password_enter) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The factory comes from the Dagger module, which fixes the business logic and the command
     * processor. viewModels keeps the model across view recreation.
     */
    val viewModel by viewModels<RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>> {
        viewModelFactory
    }

    /**
     * Read again on every access. The cast throws if the arguments hold no processType.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType

    /** The screen's title: the current password before a change, else the account's password. */
    val title: String
        get() = getString(if (processType == ProcessType.LOGIN) R.string.auth_password_enter_title else R.string.auth_password_enter_current_title)

    /** The view of id in this screen, as the listeners look it up. */
    @JvmName("_\$_findCachedViewById")
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = title
        // The listeners are given the fragment itself, so they can reach its view model and
        // arguments.
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(SubmitClickListener(this))
        view.findViewById<TextView>(R.id.forgot).setOnClickListener(PasswordRecoveryClickListener(this))
        // The trailing lambda shows the default error notice on the screen's view.
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        // The modules start the model in Content with no process type, so Init is sent only the
        // first time. After a view recreation the retained state already has a type and is left as
        // it is.
        if (viewModel.states.value?.processType == null) viewModel.handleAction(PasswordEnter.Action.Init(processType))
    }

    private fun showState(state: PasswordEnter.State) {
        val password = requireView().findViewById<TextInputView>(R.id.password)
        // The field is locked while a request is in progress.
        password.isEnabled = state is PasswordEnter.State.Content
        // An API error from Fail is turned into a Failure and mapped to a message by
        // resourceMapper. A Progress state, or a Content state without an error, clears the
        // message.
        password.error = (state as? PasswordEnter.State.Content)?.error?.toFailure()?.let(resourceMapper::map)
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(state is PasswordEnter.State.Progress)
    }

    private fun showEffect(effect: PasswordEnter.Effect) {
        when (effect) {
            is PasswordEnter.Effect.ShowNextStep -> showNextStep(effect.process)
            is PasswordEnter.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is PasswordEnter.Effect.ShowExpireDialog -> showExpireDialog(processType) {
                // RestartProcess makes the business logic emit ResetProcess, which is handled
                // below by navigating to the router's reset destination.
                viewModel.handleAction(PasswordEnter.Action.RestartProcess)
            }
            is PasswordEnter.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }

    companion object {
        /**
         * checkNotNull throws IllegalStateException when the arguments lack processId.
         */
        @JvmStatic
        fun getProcessId(fragment: PasswordEnterFragment): String = checkNotNull(fragment.requireArguments().getString("processId"))

        /**
         * The cast throws if expireAt is missing or isn't an OffsetDateTime.
         */
        @JvmStatic
        fun getExpireAt(fragment: PasswordEnterFragment): OffsetDateTime =
            fragment.requireArguments().getSerializable("expireAt") as OffsetDateTime
    }
}
