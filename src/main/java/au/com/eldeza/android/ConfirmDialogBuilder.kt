/*
 * Builds a two-button confirm dialog from common_dialog_layout and keeps it in a companion field
 * that every instance shares, so dismiss() reaches only the most recently built dialog. The init
 * block inflates the view, wires the cancel and OK listeners, and registers a destroy hook that
 * clears the shared field only if it still holds this dialog. Each show method fills in texts and
 * then shows the shared dialog. Each button click dismisses through the companion before it runs
 * its callback.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

class ConfirmDialogBuilder(act: Activity, operation: () -> Unit, cancelOp: () -> Unit) {
    private val titleView: TextView
    private val messageView: TextView
    private val cancelView: TextView
    private val okView: TextView

    companion object {
        /**
         * Shared by all builders: constructing a builder replaces it, and dismiss() nulls it after
         * dismissing.
         */
        private var sDialog: Dialog? = null

        fun dismiss() {
            if (sDialog != null) {
                sDialog!!.dismiss()
                sDialog = null
            }
        }
    }

    init {
        sDialog = Dialog(act, R.style.dialog)
        // Captured locally so the destroy hook compares against this builder's dialog, not one
        // built later.
        val built = sDialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (sDialog === built) sDialog = null }

        val mView = LayoutInflater.from(act).inflate(R.layout.common_dialog_layout, null)
        titleView = mView.findViewById(R.id.dialog_title)
        messageView = mView.findViewById(R.id.dialog_text)
        cancelView = mView.findViewById(R.id.cancel)
        okView = mView.findViewById(R.id.ok)

        cancelView.setOnClickListener(CancelClickListener(cancelOp))

        okView.setOnClickListener(OkClickListener(operation))
        // Touches outside the dialog leave it open, so it normally closes through its buttons.
        sDialog!!.setContentView(mView)
        sDialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * Returns the shared dialog so callers can keep it; the title and button texts stay as the
     * layout sets them.
     */
    fun showMessage(context: String): Dialog {
        messageView.text = context
        sDialog!!.show()
        return sDialog!!
    }

    fun showWithOkButton(context: String, btntxt: String) {
        messageView.text = context
        okView.text = btntxt
        sDialog!!.show()
    }

    fun showWithButtons(context: String, btnoktxt: String, btncanceltxt: String) {
        messageView.text = context
        cancelView.text = btncanceltxt
        okView.text = btnoktxt
        sDialog!!.show()
    }

    fun showWithTitle(titleTxt: String, context: String, btnoktxt: String, btncanceltxt: String) {
        titleView.text = titleTxt
        messageView.text = context
        cancelView.text = btncanceltxt
        okView.text = btnoktxt
        sDialog!!.show()
    }

    private class CancelClickListener constructor(private val cancelOp: () -> Unit) : View.OnClickListener {

        override fun onClick(p0: View?) {
            // Dismissing first clears the shared reference, so a callback that builds a new dialog
            // is not dismissed by this click.
            dismiss()
            cancelOp.invoke()
        }

    }


    private class OkClickListener constructor(private val operation: () -> Unit) : View.OnClickListener {

        override fun onClick(p0: View?) {
            dismiss()
            operation.invoke()
        }

    }
}
