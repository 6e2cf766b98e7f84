/*
 * A bottom-anchored dialog, opened from PublishVideoActivity, that shows a video length limit
 * passed to showLimit. Its close action only dismisses it. Its recharge action dismisses it, then
 * asks the activity to show its picker dialog.
 */
package au.com.eldeza.android.ui.video

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.eldeza.android.DialogVideoLengthLimitBinding
import au.com.eldeza.android.R

class VideoLengthLimitDialog(context: PublishVideoActivity) : Dialog(context) {

    private val binding: DialogVideoLengthLimitBinding

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val root = LayoutInflater.from(context).inflate(R.layout.dialog_video_length_limit, null)
        setContentView(root)
        binding = DialogVideoLengthLimitBinding.bind(root)
        binding.setLifecycleOwner(context)

        binding.setCloseListener { dismiss() }
        binding.setRechargeListener {
            dismiss()
            context.showPickerDialog()
        }

        // Back presses and outside touches are ignored, so only the close and recharge actions
        // dismiss the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.setGravity(Gravity.BOTTOM)
    }

    fun showLimit(limit: Int) {
        // The limit is set on the binding before show() so the dialog appears with the value
        // already in place.
        binding.setLimit(limit)
        show()
    }

}
