/*
 * Exposes one SharedPreferences entry as a delegated property, choosing the typed getter or putter
 * from the runtime type of the value. The file is opened lazily on first access, and every
 * instance uses the same file name.
 */
package au.com.eldeza.core.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(
    val context: Context,
    private val preferenceKey: String,
    private val cachedValue: T
) : ReadWriteProperty<Any?, T> {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("defaultSp", Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(preferenceKey, cachedValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(preferenceKey, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <V> readValue(key: String, defaultValue: V): V = with(preferences) {
        // The default's runtime type picks the getter, so a default of 0 reads with getInt and 0L
        // with getLong; a null default or any other type throws.
        val res: Any? = when (defaultValue) {
            is Long -> getLong(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            is String -> getString(key, defaultValue)
            else -> throw IllegalAccessException("This type can't be saved into Preferences")
        }
        res as V
    }

    /**
     * with yields the Editor returned by the matching put call, and apply() on it saves the change
     * asynchronously; a null value throws before anything is written.
     */
    private fun <V> writeValue(key: String, value: V) = with(preferences.edit()) {
        when (value) {
            is Long -> putLong(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is String -> putString(key, value)
            else -> throw IllegalAccessException("This type can't be set into Preferences")
        }
    }.apply()

}
