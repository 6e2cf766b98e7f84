/*
 * Shows a modal dialog with a spinning image while work is in progress. onCreate inflates the
 * layout and builds the rotation. The show listener starts the rotation and the dismiss listener
 * stops it, so the animation runs only while the dialog is visible.
 */
package au.com.eldeza.android

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

class LoadingDialog(context: Context) : Dialog(context, R.style.notTranslucentDialog) {
    private lateinit var loadingView: ImageView
    private lateinit var animation: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.view_loading_dialog, null)
        loadingView = root.findViewById(R.id.ivLoading)
        setContentView(root)
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        setOnDismissListener {
            loadingView.clearAnimation()
        }
        // This reads animation, which is only assigned further down. That works because the
        // listener fires on show, after onCreate has finished.
        setOnShowListener {
            loadingView.startAnimation(animation)
        }
        // Rotates a full turn, from 0 to 360 degrees, around the image's own centre (0.5 of its
        // width and height).
        animation = RotateAnimation(
            0f,
            360f, Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.run {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            // One turn per second, repeated without end at constant speed because of the linear
            // interpolator.
            duration = 1000
            fillBefore = false
        }
    }
}
