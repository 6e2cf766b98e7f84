package au.com.eldeza.android

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores and reads simple values in a private preferences file named after the app package, looked
 * up again from the global context on each call.
 */
object SharedPrefs {
    /**
     * Returns the result of the synchronous commit, or null when no global context exists; an
     * unsupported value type throws even then.
     */
    fun put(keyName: String, value: Any): Boolean? {
        val sp = getPreferences()
        var edit: SharedPreferences.Editor? = null
        if (sp != null) {
            edit = sp.edit()
        }

        when (value) {
            is Int -> {
                edit?.putInt(keyName, value)
            }
            is Boolean -> {
                edit?.putBoolean(keyName, value)
            }
            is Float -> {
                edit?.putFloat(keyName, value)
            }
            is String -> {
                edit?.putString(keyName, value)
            }
            is Long -> {
                edit?.putLong(keyName, value)
            }
            else -> throw IllegalArgumentException("SharedPreferences can,t be save this type")
        }
        return edit?.commit()

    }


    /**
     * Yields "" when the preferences are unavailable, or when the stored value and the default are
     * both null.
     */
    fun getString(keyName: String, s: String?): String =
        getPreferences()?.getString(keyName, s) ?: ""

    private fun getPreferences(): SharedPreferences? {
        if (getGlobalContext() == null) {
            return null
        }
        return getGlobalContext()!!.getSharedPreferences(
            getGlobalContext()!!.packageName,
            Context.MODE_PRIVATE
        )
    }
}
