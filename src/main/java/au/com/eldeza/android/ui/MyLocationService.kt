/*
 * Keeps location updates running as a sticky started service, picking a provider on each start
 * command and stopping both providers when either reports a stop or the service is destroyed. Stop
 * callbacks are registered in onCreate, before any start command is handled.
 */
package au.com.eldeza.android.ui

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import au.com.eldeza.android.GoogleManager
import au.com.eldeza.android.LocationClient
import au.com.eldeza.android.LocationTracker
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate

class MyLocationService : Service() {

    override fun onBind(intent: Intent): IBinder {
        return Binder()
    }

    override fun onCreate() {
        LocationClient.getInstance().setStopCallback {
            stopTrackingIfNeeded()
        }
        LocationTracker.getInstance().stopCallback = {
            stopTrackingIfNeeded()
        }
        super.onCreate()
    }

    /**
     * Both callbacks use the default true, so either one stops LocationTracker and LocationClient
     * together.
     */
    private fun stopTrackingIfNeeded(stoppingLocation: Boolean = true) {
        if (stoppingLocation) {
            LocationTracker.getInstance().stopLocationUpdates()
            LocationClient.getInstance().stopLocationUpdates()
        }
    }

    override fun onDestroy() {
        LocationTracker.getInstance().stopLocationUpdates()
        LocationClient.getInstance().stopLocationUpdates()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Play Services takes priority; otherwise a stored brand equal to HUAWEI, ignoring case,
        // selects LocationTracker, and any other value falls back to LocationClient.startLocation.
        if (GoogleManager.isPlayServicesAvailable(this)) {
            LocationClient.getInstance().requestLocation(applicationContext, false)
        } else {
            if (brand.equals("HUAWEI", true)) {
                LocationTracker.getInstance().requestLocation(applicationContext, false)
            } else {
                LocationClient.getInstance().startLocation(this, "MyLocationService")
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // provider choice again.
        return START_STICKY
    }

    private var brand by PreferenceDelegate(CoreApplication.getInstance(), "brand", "")
}
