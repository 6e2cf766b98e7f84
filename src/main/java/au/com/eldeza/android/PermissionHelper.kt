/*
 * Adds Fragment extensions for runtime permissions. excheckPermission runs okop at once when every
 * permission is granted or the device is below Android M, and otherwise calls requestPermissions.
 * The fragment's onRequestPermissionsResult must forward to exonRequestPermissionsResult, passing
 * the same code as expectCode. That function runs okop when every permission is granted, or else
 * shows a dialog leading to the app's settings page.
 */
package au.com.eldeza.android

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import au.com.eldeza.core.R

object PermissionHelper {

    fun Fragment.excheckPermission(
        requestCode : Int,
        permission: Array<String>,
        okop: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flag = false
            // The loop stops at the first permission not granted. An empty array leaves flag
            // false, so requestPermissions is still called.
            for (index in permission.indices) {
                flag =
                    ContextCompat.checkSelfPermission(context!!, permission[index]) == PackageManager.PERMISSION_GRANTED
                if (!flag)
                    break
            }
            if (flag) {
                okop.invoke()
            } else {
                requestPermissions(permission, requestCode)
            }
        } else {
            okop.invoke()
        }
    }

    fun Fragment.exonRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        expectCode: Int,
        okop: () -> Unit
    ) {
        var flag = false
        // flag ends true only if every result is granted; an empty grantResults counts as denied
        // and shows the dialog.
        for (grantResult in grantResults) {
            flag = grantResult == PackageManager.PERMISSION_GRANTED
            if (!flag)
                break
        }
        // Results for any other request code are ignored, so several requests can share one
        // onRequestPermissionsResult.
        if (requestCode == expectCode) {
            if (flag) {
                okop.invoke()
            } else {
                // Permission denied: offer to open the app's system settings page.
                val dialog = AlertDialog.Builder(activity!!)
                    .setTitle(getString(R.string.core_permission_title))
                    .setMessage(getString(R.string.core_permission_info))
                    .setPositiveButton(
                        getString(R.string.core_permission_ok),
                        SettingsClickListener(this@exonRequestPermissionsResult)
                    )
                    .setNegativeButton(
                        getString(R.string.core_permission_cancel),
                        CancelClickListener.instance
                    ).show()
                // Set after show, so tapping outside the dialog does not dismiss it.
                dialog.setCanceledOnTouchOutside(false)
            }
        }
    }

    private class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        companion object {
            /**
             * The listener holds no state, so one shared instance serves every dialog.
             */
            val instance = CancelClickListener()
        }
    }

    private class SettingsClickListener(private val fragment: Fragment) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: URI makes ACTION_APPLICATION_DETAILS_SETTINGS open this app's own
            // detail page, where the user can grant the permission by hand.
            val uri = Uri.parse("package:" + fragment.activity!!.packageName)
            intent.data = uri
            fragment.startActivity(intent)
        }
    }
}
