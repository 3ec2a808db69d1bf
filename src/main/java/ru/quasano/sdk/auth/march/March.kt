package ru.quasano.sdk.auth.march

import androidx.lifecycle.LifecycleOwner

/** The state alone: no command, no effect. */
fun <S> just(state: S): Triple<S, Nothing?, Nothing?> = Triple(state, null, null)

@JvmName("justState")
fun <S> S.just(): Triple<S, Nothing?, Nothing?> = Triple(this, null, null)

/** The state with a command to run. */
fun <S, C : Command<*, *>> with(state: S, command: C): Triple<S, C, Nothing?> = Triple(state, command, null)

/** The state with an effect to deliver. */
fun <S, E> with(state: S, effect: E): Triple<S, Nothing?, E> = Triple(state, null, effect)

@JvmName("withEffect")
fun <S, E> S.with(effect: E): Triple<S, Nothing?, E> = Triple(this, null, effect)

/** Shows every state, each effect once and each failed command on the screen of owner. */
fun <S : Any, A : Any, E : Any> RuntimeViewModel<S, A, E>.observe(
    owner: LifecycleOwner,
    state: (S) -> Unit,
    effect: (E) -> Unit,
    error: (Throwable) -> Unit
) {
    states.observe(owner) { state(it) }
    effects.observe(owner) { once -> once.take()?.let(effect) }
    errors.observe(owner) { once -> once.take()?.let(error) }
}
