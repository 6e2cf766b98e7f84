/*
 * Shows a modal dialog that collects a positive amount and hands the typed text to the `operation`
 * callback when the user confirms. The constructor inflates the layout, wires the confirm and
 * close buttons, and adds a text watcher that switches the confirm button between clickable red
 * and unclickable gray as the text changes. `showWithText` sets the title and button label before
 * showing. The close button only dismisses the dialog, and the companion `dismiss()` closes
 * whichever dialog the shared reference currently points to.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import java.math.BigDecimal

class AmountInputDialog(act: Activity, operation: (amount: String) -> Unit) {
    private val amountInput: EditText
    private val titleView: TextView
    private val confirmButton: TextView
    private val closeButton: ImageView
    private val dialog: Dialog

    init {
        dialog = Dialog(act, R.style.AppTheme_CustomDialog)
        myDialog = dialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (myDialog === dialog) myDialog = null }
        val inflater = LayoutInflater.from(act)
        val dialogView = inflater.inflate(R.layout.dialog_amount_input, null)
        titleView = dialogView.findViewById<View>(R.id.dialogTitle) as TextView
        amountInput = dialogView.findViewById<View>(R.id.amountInput) as EditText
        confirmButton = dialogView.findViewById<View>(R.id.confirmButton) as TextView
        closeButton = dialogView.findViewById<View>(R.id.closeButton) as ImageView
        // The text is read and the dialog is closed before the callback runs, so the callback
        // always sees this dialog already dismissed.
        confirmButton.setOnClickListener {
            val amount = amountInput.text.toString()
            dismissOwn()
            operation.invoke(amount)
        }
        closeButton.setOnClickListener { dismissOwn() }

        // `setOnClickListener` makes a view clickable again, so this line must come after the
        // listener is set. It keeps confirm disabled until the watcher sees a positive amount.
        confirmButton.isClickable = false
        amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                act.limittwo(s!!)
                val amount = s.toString()
                // An empty string goes to the gray branch without parsing. For example, "0"
                // compares equal to zero and stays gray, while "12.5" is greater than zero and
                // turns red.
                if (amount.isNotEmpty() && BigDecimal(amount) > BigDecimal(0)) {
                    confirmButton.isClickable = true
                    confirmButton.setBackgroundResource(R.drawable.bg_shape_red_round)
                } else {
                    confirmButton.isClickable = false
                    confirmButton.setBackgroundResource(R.drawable.bg_shape_gray_round)
                }
            }
        })
        // At this point the shared reference still holds the dialog assigned at the top of this
        // block, so this sets up this instance's own dialog.
        myDialog!!.setContentView(dialogView)
        // A tap outside the dialog does not close it.
        myDialog!!.setCanceledOnTouchOutside(false)
    }

    fun showWithText(context: String, btntxt: String) {
        titleView.text = context
        confirmButton.text = btntxt
        // This points the shared reference back at this dialog, so the companion `dismiss()`
        // targets the dialog being shown even if another instance was built after it.
        myDialog = dialog
        dialog.show()
    }

    private fun dismissOwn() {
        dialog.dismiss()
        if (myDialog === dialog) myDialog = null
    }

    companion object {
        /**
         * This reference lives in the companion, so all instances share it. Building or showing a
         * dialog replaces it, and dismiss() closes only the latest one and clears it. Each instance
         * keeps its own dialog for showing and for its own buttons.
         */
        private var myDialog: Dialog? = null
        /**
         * Does nothing when no dialog is recorded. Otherwise it closes the last dialog that was
         * built or shown, and clears the reference so a second call is a no-op.
         */
        fun dismiss() {
            if (myDialog != null) {
                myDialog!!.dismiss()
                myDialog = null
            }
        }
    }
}
