/*
 * Declares one callback, onResult, which hands the caller a path string or null.
 */
package au.com.eldeza.android

interface FilePathCallback {
    fun onResult(path: String?)
}
