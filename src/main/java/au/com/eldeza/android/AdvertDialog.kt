/*
 * Shows an advert in a dialog that outside touches do not close. The Dialog object sits in a
 * companion field shared by every instance, so each new AdvertDialog replaces the one that the
 * companion dismiss() acts on. Construction creates that dialog, inflates the layout and wires the
 * callbacks: tapping the body calls detail, the close icon dismisses and then calls next, and the
 * next row calls share. show() fills the texts and image from an XEntity and displays the shared
 * dialog.
 */
package au.com.eldeza.android

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.eldeza.android.entity.XEntity

class AdvertDialog(act: Activity, detail: () -> Unit, share: () -> Unit, next: () -> Unit) {
    /**
     * This block must stay above the other init block, which calls dialog!! on the reference
     * created here.
     */
    init {
        dialog = Dialog(act, R.style.WideXMAlertDialog)
        val created = dialog
        // Cleared when the activity is destroyed, so the shared reference does not keep it.
        act.doOnDestroy { if (dialog === created) dialog = null }
    }
    private val rootLayout: LinearLayout
    private val subTitleView: TextView
    private val descriptionView: TextView
    private val imageView: ImageView
    private val closeView: ImageView
    private val nextView: LinearLayout

    companion object {
        private var dialog: Dialog? = null

        fun dismiss() {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }

    init {
        val inflate = LayoutInflater.from(act).inflate(R.layout.dialog_guide_mask, null)
        rootLayout = inflate.findViewById<View>(R.id.mainLayout) as LinearLayout
        subTitleView = inflate.findViewById<View>(R.id.subTitleView) as TextView
        descriptionView = inflate.findViewById<View>(R.id.descriptionView) as TextView
        imageView = inflate.findViewById<View>(R.id.imageView) as ImageView
        closeView = inflate.findViewById<View>(R.id.closeView) as ImageView
        nextView = inflate.findViewById<View>(R.id.nextView) as LinearLayout
        rootLayout.setOnClickListener {
            detail()
        }
        closeView.setOnClickListener {
            // Drops any dismiss message, so closing from here posts none before next runs.
            dialog?.setDismissMessage(null)
            dismiss()
            next()
        }
        nextView.setOnClickListener {
            share()
        }
        dialog!!.setContentView(inflate)
        dialog!!.setCanceledOnTouchOutside(false)
    }

    /**
     * The shared dialog must still be set here. After the companion dismiss() or the activity's
     * destruction it is null, and dialog!! throws.
     */
    fun show(xEntity: XEntity, isShare: Boolean): Dialog = with(xEntity) {
        subTitleView.text = sub_title
        descriptionView.text = description
        imageView.loadImageWithAvatar(image)
        nextView.visibility = if (isShare) View.VISIBLE else View.GONE
        dialog!!.show()
        dialog!!
    }
}
