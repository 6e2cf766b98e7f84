/*
 * Animation listener that shows the view only while the animation runs.
 */
package au.com.eldeza.android.ui.video

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener internal constructor(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        // INVISIBLE rather than GONE keeps the view's layout space after the animation.
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
