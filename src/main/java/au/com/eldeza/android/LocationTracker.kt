/*
 * Keeps one shared tracker that gets a device location from the HMS fused location provider and
 * notifies registered listeners. requestLocation replaces any earlier registration, subscribes to
 * updates and, once a location settings check passes, also reads the last known location. Both the
 * update callback and the last-location read write the location to LocationCache, then run
 * stopCallback followed by every back callback. With once set, either path removes the update
 * registration after its report.
 */
package au.com.eldeza.android

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest

/**
 * The private constructor and the eagerly created companion instance mean every getInstance call
 * returns the same tracker, so the client, callback and listener list are shared by all callers.
 */
class LocationTracker private constructor() {
    companion object {
        private val instance = LocationTracker()
        fun getInstance() = instance
    }

    private val tag = this.javaClass.simpleName

    private lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback

    /**
     * Listeners stay in the list after they run, so each one runs on every dispatch until
     * clearBackCallbacks is called.
     */
    private val backCallbacks = mutableListOf<() -> Unit>()
    /**
     * A single slot: assigning it replaces any earlier listener, and dispatchCallbacks runs it
     * before the back callbacks.
     */
    var stopCallback: (() -> Unit)? = null

    fun stopLocationUpdates() {
        // Both lateinit fields are set only by requestLocation, so these checks make the call do
        // nothing before the first request instead of throwing.
        if (::mFusedLocationProviderClient.isInitialized && ::locationCallback.isInitialized) {
            mFusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun dispatchCallbacks() {
        stopCallback?.invoke()
        if (backCallbacks.isNotEmpty()) {
            backCallbacks.forEach { it.invoke() }
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(act: Context, once: Boolean = true) {
        // Each call removes the previous registration before replacing client and callback.
        stopLocationUpdates()
        mFusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(act)
        // 异步获取定位数据
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                super.onLocationAvailability(locationAvailability)
                logDebug(this, "availability=${locationAvailability?.isLocationAvailable}")
                tag.d { "availability=${locationAvailability?.isLocationAvailable}" }
                // When once is true, an availability report ends updates without dispatching
                // callbacks.
                if (once) {
                    stopLocationUpdates()
                }
            }
            override fun onLocationResult(result: LocationResult?) {
                super.onLocationResult(result)
                // A null result is ignored entirely: nothing is cached, updates keep running and
                // no callbacks are dispatched.
                result?.let { fetchUserLocation ->
                    fetchUserLocation.locations.firstOrNull()?.let {
                        LocationCache.getInstance().updateLocation(it, !once, source = "HMS-callback")
                    }
                    if (once) {
                        stopLocationUpdates()
                    }
                    // The last-location listener below also dispatches, so listeners can run more
                    // than once for a single request.
                    dispatchCallbacks()
                }
            }
        }
        // 创建位置请求，设置其属性
        val mLocationRequest = LocationRequest().apply {
            interval = LocationCache.getInstance().getTimeoutMillis()
            fastestInterval = 2000  //设置fusedlocation的位置更新的最短时间间隔
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY // 设置更新优先级
        }
        // 获取指定位置信息
        mFusedLocationProviderClient.requestLocationUpdates(
            mLocationRequest, locationCallback, null
        )
        // The settings check reuses the same request, so the last-location read below happens only
        // when the device settings satisfy it.
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest)
        LocationServices.getSettingsClient(act)
            .checkLocationSettings(builder.build())
            .addOnSuccessListener {
                // 根据定位结果回调
                mFusedLocationProviderClient.lastLocation.addOnSuccessListener {
                    logDebug(this@LocationTracker, "addOnSuccessListener it=$it")
                    it?.let {
                        tag.d { "successListener result location lat=${it.latitude},long=${it.longitude},accuracy=${it.accuracy}" }
                        LocationCache.getInstance().updateLocation(it, !once, source = "HMS")
                    }
                    // Runs after the last known location, if any, is cached in LocationCache.
                    if (once) {
                        stopLocationUpdates()
                    }
                    dispatchCallbacks()
                }
            }
            .addOnFailureListener { e ->
                logError(this@LocationTracker, "addOnFailureListener error=${e.message}")
                // Other failures are only logged. For a resolvable one, act must be an Activity
                // for the cast, and 900 is the request code that Activity's result handler
                // receives.
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(act as Activity, 900)
                    } catch (e: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
    }

    fun addBackCallback(back: () -> Unit) {
        backCallbacks.add(back)
    }

    fun clearBackCallbacks() {
        backCallbacks.clear()
    }
}
