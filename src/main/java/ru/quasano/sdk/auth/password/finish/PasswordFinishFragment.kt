/*
 * Shows the recovered-password screen and passes its two buttons to a runtime view model. The
 * Login button and the close link become actions. The view model answers with effects only, which
 * either navigate to sign-in or finish the activity with a result.
 */
package ru.quasano.sdk.auth.password.finish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The "password recovered" step of a PASSWORD_RECOVERY process: Login goes back to sign-in;
 * closing ends the entry and hands the finished process (its type and id) to the app.
 */
@Suppress("UNUSED_PARAMETER")
internal class PasswordFinishFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    config: Config,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_password_finish) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The factory comes from outside, so the view model's business logic is fixed by whoever
     * builds this fragment.
     */
    val viewModel by viewModels<RuntimeViewModel<PasswordFinish.State, PasswordFinish.Action, PasswordFinish.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is given the fragment itself, so it can reach the view model.
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener(LoginClickListener(this))
        view.findViewById<TextView>(R.id.close).setOnClickListener {
            // The result Intent copies processType and processId from the fragment arguments as
            // extras with the same names. A missing argument becomes a null extra.
            viewModel.handleAction(PasswordFinish.Action.CloseWithResult(Intent()
                .putExtra("processType", requireArguments().getSerializable("processType"))
                .putExtra("processId", requireArguments().getString("processId"))))
        }
        // State has only Content, so the state handler does nothing. The trailing lambda shows the
        // default error notice.
        viewModel.observe(viewLifecycleOwner, {}, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showEffect(effect: PasswordFinish.Effect) {
        when (effect) {
            is PasswordFinish.Effect.ShowLogin -> findNavController().navigate(router.login())
            is PasswordFinish.Effect.FinishWithResult -> requireActivity().run {
                // setResult comes before finish, so the caller receives RESULT_OK with the data
                // when the activity closes.
                setResult(Activity.RESULT_OK, effect.data)
                finish()
            }
        }
    }
}
