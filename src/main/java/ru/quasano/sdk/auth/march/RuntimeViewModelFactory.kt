/*
 * Builds a RuntimeViewModel from the stored description, initial triple, logic and command
 * invoker, whatever class is requested.
 */
package ru.quasano.sdk.auth.march

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the RuntimeViewModel of one screen; desc names the screen. */
class RuntimeViewModelFactory<S : Any, A : Any, E : Any>(
    private val desc: String,
    private val initialState: Triple<S, Command<*, A>?, E?>,
    private val businessLogic: (S, A) -> Triple<S, Command<*, A>?, E?>,
    private val commandInvoker: suspend (Command<*, A>) -> A?
) : ViewModelProvider.Factory {
    /**
     * modelClass is not inspected; the result is always a RuntimeViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel(desc, initialState, businessLogic, commandInvoker) as T
}
