/*
 * Process-wide lazy singleton holding the last known location. Latitude, longitude, accuracy and
 * postcode are strings delegated to PreferenceDelegate under fixed keys, while the readiness flag
 * lives only in the object. updateLocation writes the coordinates and can mark the location ready,
 * and clear resets the delegated values to their defaults.
 */
package au.com.eldeza.android

import android.location.Location
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate

/**
 * 位置相关store
 */
class LocationCache private constructor() {
    companion object {
        @get:JvmName("instance")
        val instance : LocationCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationCache() }

        fun getInstance(): LocationCache = instance
    }

    private val latitudeStore = PreferenceDelegate(CoreApplication.instance, "latitude", "0")
    private val longitudeStore = PreferenceDelegate(CoreApplication.instance, "longitude", "0")
    private val accuracyStore = PreferenceDelegate(CoreApplication.instance, "accuracy", "")
    private val postcodeStore = PreferenceDelegate(CoreApplication.instance, "postcode", "")

    var latitude by latitudeStore
    var longitude by longitudeStore
    var accuracy by accuracyStore
    var postcode by postcodeStore

    // 定位超时（毫秒）
    private val timeoutMillis: Long = 3000
    /**
     * Starts false and only ever becomes true, through updateLocation with readyFlag set; clear
     * does not reset it.
     */
    private var locationReady = false

    fun isLocationReady(): Boolean {
        return locationReady
    }

    fun getTimeoutMillis(): Long {
        return timeoutMillis
    }

    /**
     * 重置位置相关信息
     */
    fun clear() {
        latitude = "0"
        longitude = "0"
        accuracy = ""
        postcode = ""
    }

    fun updateLocation(
        it: Location, readyFlag: Boolean = false,
        source: String = ""
    ) {
        if (readyFlag) locationReady = true
        // Postcode is not touched here. A location of -33.86, 151.2 is stored as the strings
        // "-33.86" and "151.2".
        latitude = it.latitude.toString()
        longitude = it.longitude.toString()
        accuracy = it.accuracy.toString()
    }
}
