package au.com.eldeza.android

/**
 * A StateFlow whose current value can also be replaced through setValue.
 */
internal interface MutableStateFlow<T> : StateFlow<T> {
    fun setValue(value: T)
}
