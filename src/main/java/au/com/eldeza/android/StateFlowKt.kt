package au.com.eldeza.android

import kotlinx.coroutines.internal.Symbol

/**
 * Creates a [MutableStateFlow] holding [value]; a null value is stored as [NULL].
 */
fun <T> createStateFlow(value: T): MutableStateFlow<T> = StateFlowImpl(value ?: NULL)

// Marker symbols used by the state flow implementation
internal val NONE = Symbol("NONE")

/**
 * Compared by reference, so it cannot collide with any value stored.
 */
internal val PENDING = Symbol("PENDING")
