package au.com.eldeza.android

/**
 * onNext receives a T, onError receives an E, and onComplete takes no data.
 */
interface AdapterCallback<T, E> {
    fun onComplete()
    fun onError(data: E)
    fun onNext(data: T)
}
