package ru.quasano.sdk.auth.phone.countries

import ru.quasano.sdk.auth.march.Command
import ru.quasano.sdk.auth.model.CountryCallingCode

internal object PhoneCountries {

    sealed class State {
        data class Content(val list: List<CountryCallingCode>) : State()
    }

    sealed class Action {
        data class PhoneCountrySelected(val selected: CountryCallingCode) : Action()
    }

    internal sealed class Effect {
        data class CloseScreen(val selected: CountryCallingCode) : Effect()
    }

    /**
     * Each action yields the next state, a command to run (or none) and an effect (or none) together.
     */
    internal interface BusinessLogic : Function2<State, Action, Triple<State, Command<*, Action>?, Effect?>> {
        override fun invoke(state: State, action: Action): Triple<State, Command<*, Action>?, Effect?>
    }

    interface CommandProcessor {
        /**
         * A null result means no action follows the command.
         */
        suspend operator fun invoke(command: Command<*, Action>): Action?
    }
}
