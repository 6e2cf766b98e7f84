/*
 * Asks for fine and coarse location permission for an Activity and then starts MyLocationService.
 * start stores the Activity weakly and runs the check. The host Activity must forward its
 * permission results to onRequestPermissionsResult. If the Activity has been freed, each step does
 * nothing.
 */
package au.com.eldeza.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import au.com.eldeza.android.ui.MyLocationService
import java.lang.ref.WeakReference

object PermissionManager {

    /**
     * Holds the Activity from the most recent start call, weakly, so a destroyed one can be freed.
     */
    private var activity: WeakReference<Activity>? = null

    /**
     * Used when asking for permission and again to match the result that comes back.
     */
    val requestCode = 2229

    /**
     * 启动定位服务
     */
    private fun startLocationService() {
        // The service is not started when LocationCache already reports a ready location.
        val locationReady = LocationCache.getInstance().isLocationReady()
        if (locationReady) return
        activity?.get()?.run {
            // The service is started through the application context, so the service is not tied
            // to the Activity.
            applicationContext.startService(Intent(this, MyLocationService::class.java))
        }
    }

    fun start(activity: Activity, launchService: Boolean = false) {
        this.activity = WeakReference(activity)
        // launchService only controls what StartServiceIfGranted does. The result path below
        // ignores it.
        requestPermissions(launchService)
    }

    private fun requestPermissions(launchService: Boolean) {
        val permissionArray = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        activity?.get()?.let {
            PermissionUtil.checkPermission(
                it,
                requestCode,
                permissionArray,
                StartServiceIfGranted(launchService)
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        activity?.get()?.let {
            // The incoming requestCode is compared with the object's
            // PermissionManager.requestCode. StartServiceAction always starts the service,
            // whatever launchService was passed to start.
            PermissionUtil.onRequestPermissionsResult(
                it,
                requestCode,
                permissions,
                grantResults,
                PermissionManager.requestCode,
                StartServiceAction
            )
        }
    }

    /**
     * startIfGranted comes from start's launchService. When it is false, a grant found through
     * this path starts nothing.
     */
    class StartServiceIfGranted(private val startIfGranted: Boolean) : Function0<Unit> {
        override fun invoke() {
            if (startIfGranted)
                startLocationService()
        }

    }

    private object StartServiceAction : Function0<Unit> {
        override fun invoke() {
            startLocationService()
        }

    }
}
