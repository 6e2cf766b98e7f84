/*
 * Shows a share sheet anchored to the bottom that passes itself to its layout binding.
 * selectOption dismisses the sheet before handing the chosen id to the caller's operation
 * callback, so the callback runs with the sheet already closed.
 */
package au.com.eldeza.android.ui.video

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import au.com.eldeza.android.R
import au.com.eldeza.android.TabsBinding

class ShareDialog(context: AppCompatActivity, private val operation: (Int) -> Unit) : Dialog(context, R.style.AppDialog) {

	private val binding: TabsBinding

	init {
		window?.setBackgroundDrawableResource(android.R.color.transparent)
		val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_video_share, null)
		setContentView(dialogView)
		binding = TabsBinding.bind(dialogView)
		binding.setVideo(this)
		binding.setLifecycleOwner(context)
		val params = window!!.attributes
		params.width = WindowManager.LayoutParams.MATCH_PARENT
		window!!.setGravity(Gravity.BOTTOM)
	}

	fun open(isOwnVideo: Boolean) {
		// The binding flag is set from isOwnVideo before each show.
		binding.setAutoPlay(isOwnVideo)
		show()
	}

	fun selectOption(id: Int) {
		dismiss()
		operation(id)
	}
}
