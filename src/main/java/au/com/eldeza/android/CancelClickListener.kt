/*
 * Dialog button handler whose only action is dismissing the dialog.
 */
package au.com.eldeza.android

import android.content.DialogInterface

internal object CancelClickListener: DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
