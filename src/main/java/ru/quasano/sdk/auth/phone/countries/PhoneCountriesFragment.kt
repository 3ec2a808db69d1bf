/*
 * Shows the list of countries and their calling codes, built from two string resource arrays. A
 * tap becomes PhoneCountrySelected. The business logic answers with a CloseScreen effect carrying
 * that choice. The fragment then posts the choice as a fragment result and pops itself off the
 * navigation stack. The phone entry fragment reads the result under the keys in the companion
 * object.
 */
package ru.quasano.sdk.auth.phone.countries

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.quasano.sdk.auth.R
import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.march.RuntimeViewModel
import ru.quasano.sdk.auth.march.RuntimeViewModelFactory
import ru.quasano.sdk.auth.march.just
import ru.quasano.sdk.auth.march.observe
import ru.quasano.sdk.auth.march.with
import ru.quasano.sdk.auth.model.CountryCallingCode
import ru.quasano.sdk.auth.utils.noticeError

/** The countries list of the phone entry: the country picked goes back to it as a fragment result. */
internal class PhoneCountriesFragment : Fragment(R.layout.auth_phone_countries) {

    /**
     * The initial state pairs names with codes by position. Zip stops at the shorter array, so 3
     * names and 2 codes give 2 entries, and the arrays must stay in the same order.
     */
    val viewModel by viewModels<RuntimeViewModel<PhoneCountries.State, PhoneCountries.Action, PhoneCountries.Effect>> {
        val names = resources.getStringArray(R.array.auth_phone_country_names)
        val codes = resources.getStringArray(R.array.auth_phone_country_codes)
        RuntimeViewModelFactory("phoneCountries",
            just(PhoneCountries.State.Content(names.zip(codes, ::CountryCallingCode))),
            PhoneCountriesBusinessLogic(), { null })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observe(viewLifecycleOwner, ::showState, ::showEffect) {
            noticeError(requireView(), getString(R.string.auth_default_error))
        }
    }

    private fun showState(state: PhoneCountries.State) {
        // The state is cast to Content, so any other state would throw ClassCastException here.
        val list = (state as PhoneCountries.State.Content).list
        requireView().findViewById<ListView>(R.id.list).apply {
            // Each row reads as the country and then its code. The adapter is rebuilt on every
            // state.
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { "${it.country} ${it.code}" })
            // The position indexes the same list the adapter was built from, so a row maps to its
            // own CountryCallingCode.
            setOnItemClickListener { _, _, position, _ ->
                viewModel.handleAction(PhoneCountries.Action.PhoneCountrySelected(list[position]))
            }
        }
    }

    private fun showEffect(effect: PhoneCountries.Effect) {
        when (effect) {
            is PhoneCountries.Effect.CloseScreen -> {
                // The result goes to the parent fragment manager under RESULT, with the choice
                // stored as a Serializable under COUNTRY. The reader casts it back to
                // CountryCallingCode, so the keys and the type must match on both sides.
                parentFragmentManager.setFragmentResult(RESULT, Bundle().apply { putSerializable(COUNTRY, effect.selected) })
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        /**
         * These keys are shared with PhoneEnterFragment, which listens for RESULT and reads
         * COUNTRY.
         */
        const val RESULT = "phoneCountry"
        const val COUNTRY = "country"
    }
}

/** Picking a country closes the list with it. */
internal class PhoneCountriesBusinessLogic : PhoneCountries.BusinessLogic {
    /**
     * PhoneCountrySelected is the only action, so the when needs no else. The state stays the
     * same, no command is issued, and only the CloseScreen effect is produced.
     */
    override fun invoke(state: PhoneCountries.State, action: PhoneCountries.Action):
        Triple<PhoneCountries.State, Command<*, PhoneCountries.Action>?, PhoneCountries.Effect?> = when (action) {
        is PhoneCountries.Action.PhoneCountrySelected -> with(state, PhoneCountries.Effect.CloseScreen(action.selected))
    }
}
