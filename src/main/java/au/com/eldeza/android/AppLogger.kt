package au.com.eldeza.android

import android.util.Log

/**
 * Logcat logger tagged with the caller's simple class name.
 */
object AppLogger {

    fun log(any: Any, message: String) {
        Log.i(any.javaClass.simpleName, message)
    }

    fun logDebug(any: Any, message: String) {
        Log.d(any.javaClass.simpleName, message)
    }

    fun logError(any: Any, message: String) {
        Log.e(any.javaClass.simpleName, message)
    }
}
