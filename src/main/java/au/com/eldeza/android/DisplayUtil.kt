/*
 * Adds Context extensions that fetch common system services already cast to their manager types,
 * all through one generic helper.
 */
package au.com.eldeza.android

import android.content.ClipboardManager
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Vibrator
import android.view.WindowManager

fun Context.getClipboardManager() = getSystemServiceAs<ClipboardManager>(Context.CLIPBOARD_SERVICE)

fun Context.getConnectivityManager() = getSystemServiceAs<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)

fun Context.getLocationManager() = getSystemServiceAs<LocationManager>(Context.LOCATION_SERVICE)

fun Context.getVibrator() = getSystemServiceAs<Vibrator>(Context.VIBRATOR_SERVICE)

fun Context.getWindowService() = getSystemServiceAs<WindowManager>(Context.WINDOW_SERVICE)

/**
 * Because T is erased, this cast is unchecked here; a wrong type shows up as a ClassCastException
 * where the caller uses the result.
 */
fun <T> Context.getSystemServiceAs(serviceName: String): T {
    return this.getSystemService(serviceName) as T
}
