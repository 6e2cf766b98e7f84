/*
 * Shared click listener that dismisses the clicked dialog, whichever button was pressed.
 */
package au.com.eldeza.android.ui.video

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
