/*
 * Positive-button handler for the permission-denied dialog. It dismisses the dialog, then opens
 * this app's system details settings screen, started for result under the given request code.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class PermissionSettingsListener(
    private val activity: Activity,
    private val requestCode: Int
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivityForResult(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            ).setData(
                Uri.parse(
                    "package:${activity.packageName}"
                )
            ), requestCode
        )
    }
}
