package au.com.eldeza.android

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * Location through the platform's LocationManager, used where neither Play services nor HMS
 * (LocationTracker) serve. A fix goes to LocationCache, then the stop and back callbacks run;
 * once stops the updates after the first fix.
 */
class LocationClient private constructor() : LocationListener {
    companion object {
        private val instance = LocationClient()
        fun getInstance() = instance
    }

    private var manager: LocationManager? = null
    private var once = true
    private var source = ""
    private val backCallbacks = mutableListOf<() -> Unit>()
    private var stopCallback: (() -> Unit)? = null

    fun setStopCallback(callback: () -> Unit) {
        stopCallback = callback
    }

    fun addBackCallback(back: () -> Unit) {
        backCallbacks.add(back)
    }

    fun clearBackCallbacks() {
        backCallbacks.clear()
    }

    /**
     * The newest last known fix of the enabled providers, also written to LocationCache; null when
     * there is none.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation(context: Context): Location? {
        val manager = context.getLocationManager()
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?.also { LocationCache.getInstance().updateLocation(it, source = "LocationClient") }
    }

    fun requestLocation(context: Context, once: Boolean = true) = startLocation(context, "LocationClient", once)

    fun launch(context: Context, source: String) = startLocation(context, source)

    @SuppressLint("MissingPermission")
    fun startLocation(context: Context, source: String, once: Boolean = true) {
        this.once = once
        this.source = source
        val manager = context.getLocationManager().also { manager = it }
        val providers = manager.getProviders(true)
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        last?.let { onLocationChanged(it) }
        if (last == null || !once) {
            providers.firstOrNull()?.let {
                manager.requestLocationUpdates(it, LocationCache.getInstance().getTimeoutMillis(), 0f, this, Looper.getMainLooper())
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        LocationCache.getInstance().updateLocation(location, !once, source = source)
        if (once) {
            stopLocationUpdates()
        }
        stopCallback?.invoke()
        backCallbacks.forEach { it.invoke() }
    }

    fun stopLocationUpdates() {
        manager?.removeUpdates(this)
    }
}
