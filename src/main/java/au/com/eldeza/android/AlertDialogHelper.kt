/*
 * Builds and shows an alert dialog in the app's AlertDialog style, with confirm and cancel buttons
 * wired to caller callbacks.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.AlertDialog

object AlertDialogHelper {

     /**
      * Default texts come from string resources at each call; the dialog cannot be dismissed by
      * back or outside taps unless cancelable is true.
      */
     fun show(
         activity: Activity,
        message : String,
        onCancelClick: (() -> Unit) = {},
        onSureClick: () -> Unit = {},
        cancelable: Boolean = false,
        title : String = getStringOrEmpty(R.string.notice),
        cancelText : String = getStringOrEmpty(R.string.cancel),
        sureText : String = getStringOrEmpty(R.string.sure)
    ) =
        AlertDialog.Builder(activity, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(sureText) { _, _ -> onSureClick() }
            .setNegativeButton(cancelText) { _, _ -> onCancelClick() }
            .setCancelable(cancelable)
            .create()
            .show()
}
