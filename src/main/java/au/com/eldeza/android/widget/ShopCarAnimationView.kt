/*
 * Draws a small red circle with a white "1" and flies it along a quadratic Bezier curve from a
 * start point to an end point. When the flight ends, the view removes itself from its parent and
 * then notifies the end callback. Callers set both positions, add the view to a ViewGroup, and
 * then call startFlight. A ValueAnimator drives BezierEvaluator, and onAnimationUpdate moves the
 * view to each evaluated point.
 */
package au.com.eldeza.android.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

class ShopCarAnimationView : AppCompatTextView, ValueAnimator.AnimatorUpdateListener {
    constructor(context: Context) : super(context) {
        paint.color = Color.RED
        paint.isAntiAlias = true
        gravity = Gravity.CENTER
        text = "1"
        setTextColor(Color.WHITE)
        textSize = 12f
        viewContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.color = Color.RED
        paint.isAntiAlias = true
        gravity = Gravity.CENTER
        text = "1"
        setTextColor(Color.WHITE)
        textSize = 12f
        viewContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.color = Color.RED
        paint.isAntiAlias = true
        gravity = Gravity.CENTER
        text = "1"
        setTextColor(Color.WHITE)
        textSize = 12f
        viewContext = context
    }

    private val paint = Paint()

    private var viewContext: Context

    private var radius = 0

    private var startPosition: Point? = null

    private var endPosition: Point? = null

    /**
     * Invoked only after the view has left its parent at the end of the flight; null means no one
     * is notified.
     */
    private var endlistener: (() -> Unit)? = null

    fun setEndlistener(listener: () -> Unit) {
        endlistener = listener
    }


    /**
     * Does nothing unless both positions are set. The view must already sit in a ViewGroup,
     * because the end handler casts parent to one.
     */
    fun startFlight() {
        val start = startPosition
        val end = endPosition
        if (start != null && end != null) {
            // The x is halfway between the ends, and the y is 100 dp above the start, so the path
            // arcs upward; start (0,500) and end (200,300) at 160 dpi give (100,400).
            var controllerPoint = Point(
                (start.x + end.x) / 2,
                ((start.y - toPx(100f, viewContext)).toInt())
            )
            val valueAnimator = ValueAnimator.ofObject(BezierEvaluator(controllerPoint), start, end)
            valueAnimator.addUpdateListener(this@ShopCarAnimationView)
            valueAnimator.duration = 400
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    (parent as ViewGroup).removeView(this@ShopCarAnimationView)
                    endlistener?.invoke()
                }
            })
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.start()
        }
    }

    // Quadratic Bezier curve from start to end, bent towards the control point
    inner class BezierEvaluator(private val controller: Point) : TypeEvaluator<Point> {
        /**
         * Example at fraction 0.5 with start (0,500), control (100,400) and end (200,300): x =
         * 0.25*0 + 0.5*100 + 0.25*200 = 100, and y = 125 + 200 + 75 = 400, truncated by toInt.
         */
        override fun evaluate(p0: Float, start: Point, end: Point): Point {
            val x =
                (1 - p0) * (1 - p0) * start.x + 2 * p0 * (1 - p0) * controller.x + p0 * p0 * (end.x)
            val y =
                (1 - p0) * (1 - p0) * start.y + 2 * p0 * (1 - p0) * controller.y + p0 * p0 * (end.y)
            return Point(x.toInt(), y.toInt())
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        var animatedValue = animation.animatedValue as Point
        // The point sets the view's top-left corner, not the circle's centre.
        x = animatedValue.x.toFloat()
        y = animatedValue.y.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The circle is drawn first so the text lands on top of it.
        canvas.drawCircle((measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat(), radius.toFloat(), paint)
        super.onDraw(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are ignored and the view is always a square of sizeDp; 20 dp at 480 dpi gives
        // 60 px and a radius of 30.
        val px = toPx(sizeDp.toFloat(), viewContext).toInt()
        setMeasuredDimension(px, px)
        radius = px / 2
    }

    fun setStartPosition(p: Point) {
        // This changes the caller's own Point, lifting it 10 px before storing it.
        p.y -= 10
        startPosition = p
    }

    fun setEndPosition(p: Point) {
        endPosition = p
    }

    companion object {
        private var sizeDp: Int = 20

        fun toPx(dp: Float, context: Context): Float {
            return dp * (context.resources.displayMetrics.densityDpi / 160f)
        }
    }
}
