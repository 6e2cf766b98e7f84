/*
 * Shows a message with one confirm button in a Dialog kept in a companion field. Building a new
 * MessageDialog replaces the dialog that dismiss acts on, and both show methods show whatever
 * dialog the field holds at that moment.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView

class MessageDialog(act: Activity, operation: () -> Unit) {

    private val messageView: TextView

    private val confirmView: TextView

    init {
        dialog = Dialog(act, R.style.dialog_message)
        val built = dialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === built) dialog = null }
        val view = LayoutInflater.from(act).inflate(R.layout.dialog_message_view, null)

        messageView = view.findViewById(R.id.message_tv)
        confirmView = view.findViewById(R.id.confirm_view)
        // The shared dialog is dismissed and cleared before operation runs, so operation may build
        // and show a new one.
        confirmView.setOnClickListener { dismiss(); operation();  }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
    }

    fun setMessage(context: String) {
        messageView.text = context
        dialog!!.show()
    }

    fun showWithButton(context: String,btntxt:String) {
        messageView.text = context
        confirmView.text = btntxt
        dialog!!.show()
    }



    companion object {

        var dialog: Dialog? = null
           private set

        /**
         * Does nothing when no dialog is held. Nulling the field makes a repeated call a no-op.
         */
        fun dismiss() {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }
}
