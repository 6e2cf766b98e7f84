/*
 * Envelope of the server's JSON reply; a ret of 200 alone counts as success.
 */
package au.com.eldeza.core.net

class HttpResult<T> {
    var ret: Int = 200
    var msg: String = ""
    var data: T? = null

    fun isSuccess(): Boolean {
        return ret == 200
    }
}
