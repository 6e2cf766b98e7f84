/*
 * Builds a message dialog with cancel and confirm buttons, where confirm closes the dialog and
 * then runs the given operation. The Dialog lives in the companion, so dismiss() and both button
 * listeners act on the dialog built most recently, whichever instance built it.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

class TwoButtonMessageDialog(act: Activity, operation: () -> Unit) {

    companion object {

        /**
         * Held in the companion, so it outlives this instance and keeps the Activity's dialog
         * reachable until dismiss() clears it or the Activity is destroyed.
         */
        private var currentDialog: Dialog? = null

        /**
         * Closes and forgets the held dialog; does nothing when none is held.
         */
        fun dismiss() {
            currentDialog?.let {
                it.dismiss()
                currentDialog = null
            }
        }
    }

    private val messageText: TextView
    private val cancelButton: TextView
    private val confirmButton: TextView

    init {
        // Each new instance replaces the shared reference, so only the latest dialog can be closed
        // through dismiss().
        currentDialog = Dialog(act,R.style.Theme_Dialog)
        val built = currentDialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (currentDialog === built) currentDialog = null }
        val view = LayoutInflater.from(act).inflate(R.layout.dialog_two_button, null)
        messageText = view.findViewById(R.id.tvMessage)
        cancelButton = view.findViewById(R.id.tvCancel)
        confirmButton = view.findViewById(R.id.tvConfirm)
        cancelButton.setOnClickListener(DismissListener.instance)
        confirmButton.setOnClickListener(ConfirmListener(operation))
        currentDialog!!.setContentView(view)
        currentDialog!!.setCanceledOnTouchOutside(false)
    }

    fun showMessage(context: String) {
        messageText.text = context
        // Shows the dialog held by the companion, which is the one built by the most recent
        // instance.
        currentDialog!!.show()
    }

    fun showMessageWithButton(context: String, btntxt: String) {
        messageText.text = context
        confirmButton.text = btntxt
        currentDialog!!.show()
    }

    private class DismissListener : View.OnClickListener {
        companion object {
            /**
             * The listener holds no state, so a single shared instance serves every dialog.
             */
            val instance = DismissListener()
        }

        override fun onClick(view: View?) {
            dismiss()
        }

    }

    private class ConfirmListener(private val operation: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Dismisses first, so the operation runs with the dialog already closed and may open
            // another one.
            dismiss()
            operation.invoke()
        }
    }
}
