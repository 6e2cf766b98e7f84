/*
 * Turns the window into a layout that draws under a transparent or translucent status bar, then
 * shows a CommentInputDialog for the video id passed in the intent. The activity has no layout of
 * its own and finishes as soon as the dialog is dismissed.
 */
package au.com.eldeza.android.ui.video

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class CommentActivity: AppCompatActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window
        // On API 23 and up, the status bar is made fully transparent. Older versions only get the
        // translucent flag. The flags are set before super.onCreate.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, which is passed on unchanged.
        val videoId = intent.getIntExtra("videoId", 0)
        CommentInputDialog(this).apply {
            // Without this, dismissing the dialog would leave an empty activity on screen.
            setOnDismissListener { finish() }
            showCommentInput(videoId)
        }
    }

}
