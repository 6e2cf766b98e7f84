/*
 * Reads the navigation bar height from a system dimension and, through an insets listener on the
 * activity's decor view, reports whether the bottom inset equals it to the shared
 * navigationListener. checkNavigationBarExist must run before any report arrives. It also caches
 * the real display size and tests whether a view overlaps the display.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowInsets

object NavigationBarHelper {

    /**
     * Filled by the first getScreenSize call and reused after that, whatever context is passed.
     */
    private var screenSize: Point? = null

    var navigationListener: ((Boolean, Int) -> Unit)? = null

    fun Activity.getNavigationHeight(): Int {
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")

        // A missing resource gives id 0, so the height falls back to 0.
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    // Reports through navigationListener whether the bottom inset matches the navigation bar height
    fun Activity.checkNavigationBarExist() {

        val navigationHeight = getNavigationHeight()

        // Inset listeners need API 20; below that nothing is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            window.decorView.setOnApplyWindowInsetsListener(
                NavigationInsetsListener(navigationHeight)
            )
        }
    }

    class NavigationInsetsListener(
        private val navigationBarHeight: Int,
    ) : View.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets {
            val bottom = insets?.systemWindowInsetBottom ?: 0
            val navigationBarExist = bottom == navigationBarHeight

            // With a 126 px bar: bottom 126 reports (true, 126), bottom 0 reports (false, 0), and
            // bottom 900 reports nothing.
            if (bottom <= navigationBarHeight) {
                navigationListener?.invoke(navigationBarExist, bottom)
            }

            return v!!.onApplyWindowInsets(insets!!)
        }
    }

    fun getScreenSize(context: Context): Point {
        if (screenSize == null) {
            screenSize = Point()

            context.getWindowService().defaultDisplay.getRealSize(screenSize)
        }

        return screenSize!!
    }

    fun isViewVisible(context: Context, view: View): Boolean {
        val size = Point()
        context.getWindowService().defaultDisplay.getSize(size)

        val screen = Rect(0, 0, size.x, size.y)
        val viewRect = Rect()

        view.getGlobalVisibleRect(viewRect)

        return viewRect.intersect(screen)
    }
}
