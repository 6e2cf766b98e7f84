/*
 * Shows a bottom-sheet payment confirmation with the wallet balance and the price to pay, and
 * routes its three buttons to caller callbacks. The constructor stores the Dialog in a
 * companion-held reference. showPrices fills in the texts and shows that dialog, and a button
 * click or dismissDialog dismisses it and clears the reference. Construct a new instance after any
 * dismissal before calling showPrices again, because showPrices dereferences the shared dialog
 * with !!.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class PayConfirmDialog(
    act: Activity,
    opOk: () -> Unit,
    opNative: () -> Unit,
    opX: () -> Unit
) {
    private val balanceText: TextView
    private val payPriceText: TextView
    private val nativeButton: TextView
    private val okButton: TextView
    private val closeButton: ImageView

    init {
        dialog = Dialog(act, R.style.BottomSheetDialogFragment)
        val contentView = LayoutInflater.from(act).inflate(R.layout.dialog_pay_confirm, null)
        balanceText = contentView.findViewById<View>(R.id.right_value) as TextView
        payPriceText = contentView.findViewById<View>(R.id.right_value1) as TextView
        nativeButton = contentView.findViewById<View>(R.id.native_button) as TextView
        okButton = contentView.findViewById<View>(R.id.ok_button) as TextView
        closeButton = contentView.findViewById<View>(R.id.close_icon) as ImageView

        nativeButton.setOnClickListener(NativeClickListener(opNative))
        okButton.setOnClickListener(OkClickListener(opOk))
        closeButton.setOnClickListener(CloseClickListener(opX))

        dialog!!.setContentView(contentView)
        // Touches outside the sheet are ignored, so the user closes it through the buttons, whose
        // listeners also run their callbacks.
        dialog!!.setCanceledOnTouchOutside(false)

        // Captures this instance's dialog, so that destroying this activity does not clear a
        // dialog that a later instance built.
        val built = dialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === built) dialog = null }
    }

    fun showPrices(context: Context, balance: String, payPrice: String) {
        balanceText.text = "${context.getString(R.string.curremt_wallet)}${context.cUnitCurrency()}$balance"
        payPriceText.text = "${context.getString(R.string.local_pay)}${context.cUnitCurrency()}$payPrice"
        dialog!!.show()
    }

    companion object DialogHelper {
        // Shared by every instance; the last constructed dialog is the one shown and dismissed.
        private var dialog: Dialog? = null

        /**
         * Does nothing when no dialog is held, so repeated calls are harmless.
         */
        fun dismissDialog() {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }

    /**
     * Each listener dismisses before it runs its callback. A callback that builds a new
     * PayConfirmDialog therefore keeps its fresh dialog instead of having it nulled afterwards.
     */
    private class NativeClickListener(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissDialog()
            this.callback()
        }
    }

    private class OkClickListener(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissDialog()
            this.callback()
        }
    }

    private class CloseClickListener(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissDialog()
            this.callback()
        }
    }
}
