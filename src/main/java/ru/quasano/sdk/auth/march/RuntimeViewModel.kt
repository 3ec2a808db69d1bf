package ru.quasano.sdk.auth.march

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs one screen: each action goes through businessLogic, which gives the next state, an optional
 * command and an optional effect. The state is kept, each effect is delivered once, and a command
 * runs in a coroutine whose resulting action is handled in turn.
 */
class RuntimeViewModel<S : Any, A : Any, E : Any>(
    private val desc: String,
    initialState: Triple<S, Command<*, A>?, E?>,
    private val businessLogic: (S, A) -> Triple<S, Command<*, A>?, E?>,
    private val commandInvoker: suspend (Command<*, A>) -> A?
) : ViewModel() {

    private val stateData = MutableLiveData<S>()
    private val effectData = MutableLiveData<Once<E>>()
    private val errorData = MutableLiveData<Once<Throwable>>()

    val states: LiveData<S> get() = stateData
    internal val effects: LiveData<Once<E>> get() = effectData
    internal val errors: LiveData<Once<Throwable>> get() = errorData

    init {
        apply(initialState)
    }

    fun handleAction(action: A) {
        apply(businessLogic(checkNotNull(stateData.value), action))
    }

    private fun apply(next: Triple<S, Command<*, A>?, E?>) {
        val (state, command, effect) = next
        stateData.value = state
        effect?.let { effectData.value = Once(it) }
        command?.let { run(it) }
    }

    private fun run(command: Command<*, A>) {
        viewModelScope.launch {
            val action = try {
                commandInvoker(command)
            } catch (e: Exception) {
                errorData.value = Once(IllegalStateException("$desc: $command failed", e))
                null
            }
            action?.let(::handleAction)
        }
    }

    /** A value that is taken once. */
    internal class Once<out T>(private val value: T) {
        private var taken = false
        fun take(): T? = if (taken) null else value.also { taken = true }
    }
}
