/*
 * Builds a confirmation dialog with an icon, a title, content and two buttons. The ok and cancel
 * buttons close the shared dialog before running their callbacks, while tapping the content runs
 * contextLink and leaves the dialog open. The constructor builds the window, and one of the show
 * methods fills in the texts and shows it.
 */
package au.com.eldeza.android

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class HighlightConfirmDialog @SuppressLint("InflateParams")
constructor(
    act: Activity,
    operation: () -> Unit, cancelOp: () -> Unit, contextLink: () -> Unit
) {

    /**
     * The dialog is held in the companion, so only the most recently constructed HighlightConfirmDialog is
     * reachable. dismiss() closes that one, whichever instance's button was pressed.
     */
    companion object {
        private var dialog: Dialog? = null

        /**
         * Calling this again, or after the activity's destroy hook has run, does nothing because
         * the reference is already null.
         */
        fun dismiss() {
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }
    }

    private val iconView: ImageView
    private val titleView: TextView
    private val contentView: TextView
    private val cancelButton: TextView
    private val okButton: TextView

    init {

        dialog = Dialog(act, R.style.dialog)
        val built = dialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === built) dialog = null }

        val view = LayoutInflater.from(act).inflate(R.layout.dialog_confirm2, null)
        iconView = view.findViewById<View>(R.id.dialog_icon) as ImageView
        titleView = view.findViewById<View>(R.id.dialog_title) as TextView
        contentView = view.findViewById<View>(R.id.dialog_content) as TextView
        cancelButton = view.findViewById<View>(R.id.dialog_cancel) as TextView
        okButton = view.findViewById<View>(R.id.dialog_ok) as TextView


        contentView.setOnClickListener {
            contextLink()
        }

        cancelButton.setOnClickListener {
            // Dismisses before the callback runs, so a callback that builds a new HighlightConfirmDialog
            // keeps that new dialog open.
            dismiss()
            cancelOp()
        }

        okButton.setOnClickListener {
            dismiss()
            operation()
        }

        dialog!!.setContentView(view)
        // Touches outside do not close the dialog; the back key still can, because the dialog
        // stays cancelable.
        dialog!!.setCanceledOnTouchOutside(false)

    }


    /**
     * Sets only the content and ok text, so the title and cancel button keep the layout's text.
     * The show methods throw if dismiss() or the destroy hook has already cleared the shared
     * dialog.
     */
    fun showMessage(context: SpannableString, btntxt: String, showIcon: Boolean = false) {
        contentView.text = context
        okButton.text = btntxt
        // With showIcon false the icon is left as it was, so once shown it stays visible for later
        // calls.
        if (showIcon) iconView.visibility = View.VISIBLE
        dialog!!.show()
    }

    fun showConfirm(title: String, context: SpannableString, btnoktxt: String, btncanceltxt: String, showIcon: Boolean) {
        titleView.text = title
        contentView.text = context
        cancelButton.text = btncanceltxt
        okButton.text = btnoktxt
        if (showIcon) iconView.visibility = View.VISIBLE
        dialog!!.show()
    }

    fun showWithTextSize(title: String, context: SpannableString, btnoktxt: String, btncanceltxt: String, textSize: Float) {
        titleView.text = title
        contentView.text = context
        // textSize is in sp, the unit the TextView setter uses.
        contentView.textSize = textSize
        cancelButton.text = btncanceltxt
        okButton.text = btnoktxt
        dialog!!.show()
    }

}
