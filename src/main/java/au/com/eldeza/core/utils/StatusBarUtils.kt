package au.com.eldeza.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import au.com.eldeza.android.StatusBarHelper

/**
 * Status bar look for the screens: transparent or translucent bar drawn over the content, and
 * dark (light bar) or light icons, the latter through StatusBarHelper.
 */
object StatusBarUtils {

    fun setTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setTranslucent(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /** isLight true gives dark icons on a light bar. */
    fun setLightStatusBar(isLight: Boolean, activity: Activity?) {
        if (activity == null) return
        StatusBarHelper.setStatusBarDarkMode(activity, false, false, true, isLight)
    }

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
