package au.com.eldeza.android

import android.app.Activity
import android.app.AlertDialog
import com.teprinciple.updateapputils.R

object AlertDialogHelper {

     /**
      * The dialog is non-cancelable by default, so it closes only through a button. Both callbacks
      * default to no-ops, and the default texts are looked up on every call.
      */
     fun show(
         activity: Activity,
        message : String,
        onCancelClick: (() -> Unit) = {},
        onSureClick: () -> Unit = {},
        cancelable: Boolean = false,
        title : String = R.string.notice.getStringOrEmpty(),
        cancelText : String = R.string.cancel.getStringOrEmpty(),
        sureText : String = R.string.sure.getStringOrEmpty()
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
