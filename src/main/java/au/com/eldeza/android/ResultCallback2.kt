package au.com.eldeza.android

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException

/**
 * Both type parameters are contravariant, so a callback for a supertype fits.
 */
interface ResultCallback2<in T, in E> {

    @Throws(MethodNotAllowedException::class)
    fun submit(result: T)

    fun onFailure(error: E)

}
