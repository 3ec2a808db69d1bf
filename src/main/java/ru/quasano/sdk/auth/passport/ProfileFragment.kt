package ru.quasano.sdk.auth.passport

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.Config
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
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The account entry's first screen: the profile of the account of config's access token, with the
 * starts of the e-mail, phone and password changes; a started change goes to its first step.
 */
internal class ProfileFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val config: Config,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_profile) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    val viewModel by viewModels<RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topBar.title = getString(R.string.auth_profile_title)
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener {
            viewModel.handleAction(PassportProfile.Action.Load(config.accessToken))
        }
        mapOf(R.id.changeEmail to ProcessType.CHANGE_EMAIL, R.id.changePhone to ProcessType.CHANGE_PHONE,
            R.id.changePassword to ProcessType.CHANGE_PASSWORD).forEach { (id, processType) ->
            view.findViewById<PrimaryButtonView>(id).setOnClickListener {
                viewModel.handleAction(PassportProfile.Action.StartChange(processType))
            }
        }
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
        if (viewModel.states.value is PassportProfile.State.Idle) {
            viewModel.handleAction(PassportProfile.Action.Load(config.accessToken))
        }
    }

    private fun showState(state: PassportProfile.State) {
        val view = requireView()
        val error = state as? PassportProfile.State.Error
        val content = state as? PassportProfile.State.Content
        view.findViewById<ProgressBar>(R.id.progress).visibility = visibleIf(error == null && content == null)
        view.findViewById<TextView>(R.id.message).apply {
            visibility = visibleIf(error != null)
            text = error?.let { resourceMapper.map(it.failure) }
        }
        view.findViewById<PrimaryButtonView>(R.id.action).visibility = visibleIf(error != null)
        view.findViewById<View>(R.id.content).visibility = visibleIf(content != null)
        content ?: return
        view.findViewById<TextView>(R.id.login).text = content.profile.login
        view.findViewById<TextView>(R.id.phone).text = content.profile.phone
        view.findViewById<TextView>(R.id.email).text = content.profile.email
        listOf(R.id.changeEmail, R.id.changePhone, R.id.changePassword).forEach {
            view.findViewById<PrimaryButtonView>(it).isEnabled = !content.changeInProgress
        }
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    private fun showEffect(effect: PassportProfile.Effect) {
        when (effect) {
            is PassportProfile.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is PassportProfile.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
        }
    }
}
