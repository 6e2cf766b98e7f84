/*
 * Shows a coupon reward dialog built once from an inflated layout and refilled on each show call
 * with a price, one text row per content string and an optional shake animation. The constructor
 * finds and wires the views, so show can run any number of times on the same Dialog. A
 * companion-held reference records the dialog most recently created or shown, which lets the
 * static dismiss close it from elsewhere. The close button dismisses the dialog and then runs the
 * next callback.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

class CouponDialog(act: Activity, next: () -> Unit) {

    private val priceView: TextView
    private val contentContainer: LinearLayout
    private val closeButton: ImageView
    private val sharkLayout: RelativeLayout
    private val ivShark: ImageView
    private val sharkHint: ImageView
    private val dlg: Dialog

    companion object {
        /**
         * Shared across all instances. Only the dialog last created or shown is reachable through
         * the static dismiss.
         */
        private var dialog: Dialog? = null
        /**
         * Does nothing when no dialog is recorded, and clears the reference afterwards, so a
         * second call is a no-op.
         */
        fun dismiss() {
            if (null != dialog) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }

    init {
        dlg = Dialog(act, R.style.CouponDialogStyle)
        // Creating an instance replaces any earlier reference, even before show is called.
        dialog = dlg
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === dlg) dialog = null }
        val view = LayoutInflater.from(act).inflate(R.layout.layout_coupon_reward, null)
        val titleView = view.findViewById<View>(R.id.title) as TextView
        priceView = view.findViewById<View>(R.id.top_price) as TextView
        contentContainer = view.findViewById<View>(R.id.content_container) as LinearLayout
        closeButton = view.findViewById<View>(R.id.close_iv) as ImageView
        sharkLayout = view.findViewById<View>(R.id.shark_layout) as RelativeLayout
        ivShark = view.findViewById<View>(R.id.shark_iv) as ImageView
        sharkHint = view.findViewById<View>(R.id.shark_hint) as ImageView

        closeButton.setOnClickListener {
            // Clears any dismiss message set on the dialog before it is dismissed.
            dlg.setDismissMessage(null)
            dlg.dismiss()
            // Clears the shared reference only if it still points at this dialog, so a dialog
            // created later by another instance stays open.
            if (dialog === dlg) dismiss()
            next()
        }
        dlg.setContentView(view)
        // Touches outside the dialog do not close it, so the close button is the path that runs
        // next.
        dlg.setCanceledOnTouchOutside(false)
    }

    /**
     * Returns the same Dialog on every call. An empty contentArr leaves the row area empty, and
     * isZh only matters when shark is true.
     */
    fun show(context: Context, contentArr: List<String>, price: String, shark: Boolean, isZh: Boolean): Dialog {
        priceView.text = price
        // Rows are rebuilt from scratch on each call: showing twice with 3 strings leaves 3 rows,
        // not 6.
        contentContainer.removeAllViews()
        for (content in contentArr) {
            val textView = TextView(context)
            // Each row has a fixed height from a dimension, truncated to whole pixels. Rows are
            // single-line, so long text does not make a row taller.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.coupon_row_height).toInt())
            textView.text = content
            textView.setTextColor(ContextCompat.getColor(context, R.color.rule_text_grey))
            textView.textSize = 14f
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setSingleLine()
            contentContainer.addView(textView, params)
        }

        if (shark) {
            sharkLayout.visibility = RelativeLayout.VISIBLE
            sharkHint.setImageResource(if (isZh) R.mipmap.coupon_shake_hint_zh else R.mipmap.coupon_shake_hint_en)
            Glide.with(context).load(R.drawable.coupon_shake).into(ivShark)
        } else {
            // GONE also removes the space the shake area would take.
            sharkLayout.visibility = RelativeLayout.GONE
        }
        // Registers this dialog again so the static dismiss reaches it, even if another instance
        // was constructed after this one.
        dialog = dlg
        dlg.show()
        return dlg
    }

}
