package au.com.eldeza.core.utils

import android.app.Activity
import android.graphics.Rect

/**
 * Reports the soft keyboard showing and hiding for an activity, judged by how much of the window
 * the visible frame loses (more than a quarter counts as the keyboard).
 */
object KeyboardUtil {

    interface KeyboardStateListener {
        fun onKeyboardShown(keyBoardHeight: Int)
        fun onKeyboardHidden(keyBoardHeight: Int)
    }

    fun setStateListener(activity: Activity, listener: KeyboardStateListener) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val height = root.height - frame.bottom
            if ((height > root.height / 4) != shown) {
                shown = !shown
                if (shown) listener.onKeyboardShown(height) else listener.onKeyboardHidden(height)
            }
        }
    }
}
