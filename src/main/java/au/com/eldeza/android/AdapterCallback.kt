package au.com.eldeza.android

/**
 * onResult receives a T, onEvent receives an E, and reset takes no data.
 */
interface AdapterCallback<T, E> {
    fun onComplete()
    fun onError(data: E)
    fun onNext(data: T)
}
