package au.com.eldeza.android

import android.util.Log

/**
 * Debug logger; only resolves the tag when the flag is enabled and writes nothing.
 */

fun Any.logDebug(message: String) {
    if (ShakeFlags.isEnabled())
        this.javaClass.simpleName
}

/**
 * Error logger, only output message when the flag is enabled.
 */
fun Any.logError(message: String) {
    if (ShakeFlags.isEnabled())
        // The tag is the receiver's runtime simple class name, so subclasses log under their own
        // name.
        Log.e(this.javaClass.simpleName, message)
}

/**
 * Warning logger; only resolves the tag when the flag is enabled and writes nothing.
 */
fun Any.logWarning(message: String) {
    if (ShakeFlags.isEnabled())
        this.javaClass.simpleName
}

/** The same loggers called with the receiver as first argument. */
@JvmName("logDebugOf")
fun logDebug(any: Any, message: String) = any.logDebug(message)

@JvmName("logErrorOf")
fun logError(any: Any, message: String) = any.logError(message)

@JvmName("logWarningOf")
fun logWarning(any: Any, message: String) = any.logWarning(message)

fun logInfo(any: Any, message: String) {
    if (ShakeFlags.isEnabled())
        Log.i(any.javaClass.simpleName, message)
}

/** Debug logger under this string as tag; the message is built only when the flag is enabled. */
inline fun String.d(message: () -> String) {
    if (ShakeFlags.isEnabled())
        Log.d(this, message())
}
