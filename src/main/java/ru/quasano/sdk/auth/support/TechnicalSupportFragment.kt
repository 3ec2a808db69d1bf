/*
 * A support screen that shows the title and description from its navigation arguments. The
 * contacts view reports clicks through TechnicalSupportOpenContactsClickListener.
 * TechnicalSupport.BusinessLogic answers every action with the OpenContacts effect, which this
 * fragment observes and turns into opening Config's contactsUri. Its dependencies come through the
 * constructor from TechnicalSupportModule.
 */
package ru.quasano.sdk.auth.support

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import ru.quasano.sdk.auth.Config
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.base.BaseFragment
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.noticeError
import ru.quasano.sdk.auth.utils.openUri

/** Technical support with the title and description of its arguments; Contacts opens Config's contacts. */
internal class TechnicalSupportFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val config: Config,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_technical_support) {

    /**
     * Looked up again on each access; requireView throws if read before the view exists or after
     * it is destroyed.
     */
    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The view model is scoped to this fragment and kept across configuration changes, so
     * viewModelFactory is used only when it is first created.
     */
    val viewModel by viewModels<RuntimeViewModel<TechnicalSupport.State, TechnicalSupport.Action, TechnicalSupport.Effect>> {
        viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was opened without arguments.
        val args = TechnicalSupportFragmentArgs.fromBundle(requireArguments())
        view.findViewById<TextView>(R.id.title).text = args.title
        view.findViewById<TextView>(R.id.description).text = args.description
        view.findViewById<View>(R.id.contacts).setOnClickListener(TechnicalSupportOpenContactsClickListener(this))
        // The state renderer is empty because Content carries nothing to draw. Every effect opens
        // the contacts URI, which does nothing when it is null. The trailing block shows the
        // default error text in a snackbar.
        viewModel.observe(viewLifecycleOwner, {}, { openUri(config.contactsUri) }) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }
}
