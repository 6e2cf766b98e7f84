/*
 * Runs a callback once a set of runtime permissions is held. checkPermission either calls
 * onGranted at once or asks the system. The activity passes the system's answer to
 * onRequestPermissionsResult, which calls onGranted or shows a dialog whose buttons open app
 * settings or just dismiss.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import au.com.eldeza.core.R

object PermissionUtil {

    fun checkPermission(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        onGranted: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overwritten for each permission, so the loop stops at the first one not granted. An
            // empty array leaves it false, which leads to requestPermissions.
            var allGranted = false
            for (permission in permissions) {
                allGranted =
                    ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                if (!allGranted) break
            }
            if (allGranted) {
                onGranted()
            } else {
                activity.requestPermissions(permissions, requestCode)
            }
        } else {
            // Below API 23 permissions are granted at install time, so the callback runs straight
            // away.
            onGranted()
        }
    }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        expectedRequestCode: Int,
        onGranted: () -> Unit
    ) {
        // Same rule as in checkPermission: an empty grantResults counts as not granted.
        var allGranted = false
        for (grantedResult in grantResults) {
            allGranted = grantedResult == PackageManager.PERMISSION_GRANTED
            if (!allGranted) break
        }
        // Results for other request codes are ignored, so several requests can share one activity
        // callback.
        if (requestCode == expectedRequestCode) {
            if (allGranted) {
                onGranted()
            } else {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.core_permission_title))
                    .setMessage(activity.getString(R.string.core_permission_info))
                    .setPositiveButton(
                        activity.getString(R.string.core_permission_ok),
                        PermissionSettingsListener(activity, requestCode)
                    )
                    .setNegativeButton(
                        activity.getString(R.string.core_permission_cancel),
                        CancelClickListener
                    )
                    .show()
            }
        }
    }
}
