/*
 * Holds one app-wide Context in a mutable singleton that starts out null.
 */
package au.com.eldeza.android

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextProvider {
    var appContext : Context? = null
}
