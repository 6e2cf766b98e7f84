/*
 * Runnable that starts the held animation set on the held view each time it runs.
 */
package au.com.eldeza.android.ui.video

import android.view.View
import android.view.animation.AnimationSet

internal class StartAnimationRunnable constructor(private val view: View, private val animationSet: AnimationSet) : Runnable {
    override fun run() {
        view.startAnimation(animationSet)
    }

}
