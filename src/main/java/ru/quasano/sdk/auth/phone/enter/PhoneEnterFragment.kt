/*
 * Drives the phone entry step. A label shows the calling code; tapping it opens the countries
 * list, and the code picked there comes back as a fragment result. Submit joins that code with the
 * digits typed and sends them, together with the process arguments. States enable the field, show
 * its error and show the button's progress. Effects navigate to the next step, show failures, show
 * the expiry dialog or reset the process.
 */
package ru.quasano.sdk.auth.phone.enter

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
import ru.quasano.sdk.auth.base.showExpireDialog
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.model.CountryCallingCode
import ru.quasano.sdk.auth.model.toFailure
import ru.quasano.sdk.auth.phone.countries.PhoneCountriesFragment
import ru.quasano.sdk.auth.router.ProcessMapper
import ru.quasano.sdk.auth.router.Router
import ru.quasano.sdk.auth.ui.PrimaryButtonView
import ru.quasano.sdk.auth.ui.TextInputView
import ru.quasano.sdk.auth.ui.TopBarDefault
import ru.quasano.sdk.auth.utils.ResourceMapper
import ru.quasano.sdk.auth.utils.handleFailure
import ru.quasano.sdk.auth.utils.noticeError

/**
 * The phone entry step. Its arguments are the process's (processType, processId, expireAt); the
 * phone sent is the country calling code, picked from the countries list, and the number typed.
 */
@Suppress("UNUSED_PARAMETER")
internal class PhoneEnterFragment<S : PhoneEnter.State, A : PhoneEnter.Action>(
    private val factory: ViewModelProvider.Factory,
    resultData: ResultData,
    config: Config,
    override val router: Router,
    override val processMapper: ProcessMapper,
    override val resourceMapper: ResourceMapper
) : BaseFragment(R.layout.auth_phone_enter) {

    override val topBar: TopBarDefault
        get() = requireView().findViewById(R.id.appBar)

    /**
     * The view model comes from the injected factory, so the business logic and command processor
     * are chosen by whoever builds this fragment.
     */
    val viewModel by viewModels<RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>> { factory }

    /**
     * Arguments are read on each access. A missing or wrongly typed processType or expireAt throws
     * on the cast, and a missing processId fails checkNotNull.
     */
    private val processType get() = requireArguments().getSerializable("processType") as ProcessType
    private val processId get() = checkNotNull(requireArguments().getString("processId"))
    private val expireAt get() = requireArguments().getSerializable("expireAt") as OffsetDateTime

    /** The calling code picked; the first of the countries list until one is picked. */
    private var countryCode: String? = null

    private val phone get() = requireView().findViewById<TextInputView>(R.id.phone)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val country = view.findViewById<TextView>(R.id.country)
        // The field outlives the view, so a code picked earlier is shown again when the view is
        // recreated, for example on returning from the countries list.
        country.text = countryCode ?: resources.getStringArray(R.array.auth_phone_country_codes).first()
        country.setOnClickListener { findNavController().navigate(R.id.auth_phone_countries) }
        // The listener is tied to the view lifecycle, so it is removed with the view and gets the
        // result once the view is started again.
        parentFragmentManager.setFragmentResultListener(PhoneCountriesFragment.RESULT, viewLifecycleOwner) { _, result ->
            countryCode = (result.getSerializable(PhoneCountriesFragment.COUNTRY) as CountryCallingCode).code
            country.text = countryCode
        }
        view.findViewById<PrimaryButtonView>(R.id.action).setOnClickListener {
            // Only the digits of the typed text are kept, while the label text is used as it is. A
            // label of "+1" and a typed "555 01-23" send "+15550123".
            viewModel.handleAction(PhoneEnter.Action.Submit(country.text.toString() + phone.text.filter(Char::isDigit),
                processType, processId, expireAt))
        }
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: PhoneEnter.State) {
        val progress = state is PhoneEnter.State.Progress
        phone.isEnabled = !progress
        // The API error is turned into a Failure and mapped to text. Any state other than Content,
        // or Content without an error, clears it.
        phone.error = (state as? PhoneEnter.State.Content)?.error?.toFailure()?.let(resourceMapper::map)
        // The button shows progress only in the Progress state.
        requireView().findViewById<PrimaryButtonView>(R.id.action).showProgress(progress)
    }

    private fun showEffect(effect: PhoneEnter.Effect) {
        when (effect) {
            is PhoneEnter.Effect.ShowNextStep -> navigate(effect.process) { findNavController().navigate(it) }
            is PhoneEnter.Effect.ShowFailure -> handleFailure(childFragmentManager, requireView(), effect.failure, resourceMapper)
            is PhoneEnter.Effect.ShowExpireDialog -> showExpireDialog(processType) {
                // Confirming the dialog sends RestartProcess, which the business logic turns into
                // ResetProcess, and that navigates to router.reset().
                viewModel.handleAction(PhoneEnter.Action.RestartProcess)
            }
            is PhoneEnter.Effect.ResetProcess -> findNavController().navigate(router.reset())
        }
    }
}
