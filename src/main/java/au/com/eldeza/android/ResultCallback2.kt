package au.com.eldeza.android

/**
 * Both type parameters are contravariant, so a callback for a supertype fits.
 */
interface ResultCallback2<in T, in E> {

    fun onSuccess(result: T?)

    fun onError(error: E)

}
