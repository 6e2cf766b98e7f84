/*
 * Shows a bottom-anchored comment box whose layout is bound to the activity's
 * VideoCommentViewModel. The keyboard's send action calls sendComment on that view model. When its
 * comment-sent LiveData reports true, the dialog sets RESULT_OK on the host activity and closes
 * itself. Callers open it through showCommentInput, which sets the video id first, shows the
 * dialog, then focuses the field and raises the keyboard after a short delay.
 */
package au.com.eldeza.android.ui.video

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import au.com.eldeza.android.DialogVideoCommentInputBinding
import au.com.eldeza.android.R
import au.com.eldeza.android.VideoCommentViewModel

class CommentInputDialog(context: AppCompatActivity) : Dialog(context) {

    private val handler = Handler()

    /**
     * ViewModelProviders.of(context) scopes the view model to the host activity, so this dialog
     * shares one instance with anything else in that activity asking for VideoCommentViewModel.
     */
    private val viewModel = ViewModelProviders.of(context).get(VideoCommentViewModel::class.java)

    private val binding: DialogVideoCommentInputBinding

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val root = LayoutInflater.from(context).inflate(R.layout.dialog_video_comment_input, null)
        setContentView(root)
        binding = DialogVideoCommentInputBinding.bind(root)
        binding.setViewModel(viewModel)
        // A lifecycle owner is needed for the bound layout to observe LiveData exposed by the view
        // model.
        binding.setLifecycleOwner(context)
        binding.commentInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return@OnEditorActionListener false
            }

            viewModel.sendComment()
            true
        })

        val height = context.resources.getDimensionPixelSize(R.dimen.dialog_video_comment_sheet_height)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = height
        window!!.setGravity(Gravity.BOTTOM)

        // 评论发送成功，关闭对话框
        viewModel.getCommentSent().observe(context, Observer<Boolean> { isSent ->
            if (isSent) {
                context.setResult(Activity.RESULT_OK)
                dismiss()
            }
        })
    }

    fun showCommentInput(videoId: Int) {
        viewModel.setVideoId(videoId)
        show()
        // The 250 ms delay lets the dialog window appear before focus is requested and the
        // keyboard is asked to show.
        handler.postDelayed({
            binding.commentInput.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.commentInput, 0)
        }, 250)
    }

}
