/*
 * Reports a request's outcome: onSuccess with a result that may be null, or onError.
 */
package au.com.eldeza.android

interface RequestCallback<in T, in E> {

    fun onSuccess(result: T?)

    fun onError(error: E)

}
