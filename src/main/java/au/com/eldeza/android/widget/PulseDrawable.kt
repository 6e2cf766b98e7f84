/*
 * The animator moves fraction from 0 to 1 every 800 ms, over and over, and redraws the drawable on
 * each frame. draw turns fraction into the dot's radius and opacity, so the dot grows as it fades.
 * start and stop only drive the animator.
 */
package au.com.eldeza.android.widget

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** A loading indicator: a white dot that grows and fades in a loop while started. */
class PulseDrawable : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // With 100×60 bounds and a fraction of 0.5, the radius is 60 / 2 × 0.5 = 15 and the alpha
        // is 127.
        val radius = minOf(bounds.width(), bounds.height()) / 2f * fraction
        paint.alpha = ((1 - fraction) * 255).toInt()
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    override fun start() {
        // This check stops a running loop from jumping back to zero.
        if (!animator.isStarted) animator.start()
    }

    /**
     * Cancelling leaves fraction where it was, so the dot stays as last drawn.
     */
    override fun stop() = animator.cancel()

    override fun isRunning() = animator.isRunning

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
