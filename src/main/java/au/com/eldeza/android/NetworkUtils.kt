/*
 * Reports whether an active network exists and is connected or connecting.
 */
package au.com.eldeza.android

import android.content.Context

/**
 * 检测网络连接
 */
fun Context.isConnected(): Boolean {
    val cm = getConnectivityManager()
    val info = cm.activeNetworkInfo
    return info != null && info.isConnectedOrConnecting
}
