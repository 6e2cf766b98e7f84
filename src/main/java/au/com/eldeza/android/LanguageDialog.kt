package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView

class LanguageDialog(
    act: Activity,
    op1: () -> Unit,
    op2: () -> Unit,
    op3: () -> Unit
) {

    companion object {
        /**
         * Held in the companion object, so all instances share one dialog; each new LanguageDialog
         * replaces it, and show() shows the latest.
         */
        private var dialog: Dialog? = null
    }

    init {
        dialog = Dialog(act, R.style.MyDialogStyle)
        val built = dialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === built) dialog = null }

        var rootView = LayoutInflater.from(act).inflate(R.layout.dialog_confirm4, null)
        var t1 = rootView.findViewById<TextView>(R.id.t1)
        var t2 = rootView.findViewById<TextView>(R.id.t2)
        var t3 = rootView.findViewById<TextView>(R.id.t3)

        // Each option closes the dialog before running its callback.
        t1.setOnClickListener {
            dialog?.dismiss()
            op1.invoke()
        }

        t2.setOnClickListener {
            dialog?.dismiss()
            op2.invoke()
        }

        t3.setOnClickListener {
            dialog?.dismiss()
            op3.invoke()
        }

        dialog?.setContentView(rootView)
        dialog?.setCanceledOnTouchOutside(false)

        // Constructing the object shows the dialog right away.
        dialog?.show()
    }

    fun show() {
        dialog!!.show()
    }
}
