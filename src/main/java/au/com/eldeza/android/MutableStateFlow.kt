/*
 * Extends StateFlow with setValue so holders can write the current value.
 */
package au.com.eldeza.android

import kotlinx.coroutines.flow.StateFlow

internal interface MutableStateFlow<T> : StateFlow<T> {
    fun setValue(value: T)
}
