package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

/**
 * The Dialog lives in the companion, so only the most recently built or shown ConfirmDialog is tracked.
 * Building or showing one replaces the reference.
 */
class ConfirmDialog(act: Activity, operation: () -> Unit) {

    private val titleView: TextView
    private val messageView: TextView
    private val buttonView: TextView
    private val ownDialog = Dialog(act, R.style.loading_Dialog)

    init {
        dialog = ownDialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === ownDialog) dialog = null }

        val view = LayoutInflater.from(act).inflate(R.layout.cutsom_dialog, null)

        titleView = view.findViewById(R.id.tv1)
        messageView = view.findViewById(R.id.tv2)
        buttonView = view.findViewById(R.id.btn)

        buttonView.setOnClickListener(DismissClickListener(operation))
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(false)
    }

    fun show(context: String, title: String, btntxt: String) {
        messageView.text = context
        titleView.text = title
        buttonView.text = btntxt
        dialog = ownDialog
        ownDialog.show()
    }

    fun show(context: String, btntxt: String = buttonView.text.toString()) {
        messageView.text = context
        buttonView.text = btntxt
        dialog = ownDialog
        ownDialog.show()
    }

    private class DismissClickListener(private val operation: () -> Unit) : View.OnClickListener {

        override fun onClick(view: View) {
            // Dismissing before running operation lets operation open a new ConfirmDialog without
            // this click clearing it.
            dismiss()
            operation()
        }
    }

    companion object {
        var dialog: Dialog? = null

        fun dismiss() {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }
}
