/*
 * Draws one star sized from the width in the measure spec. onMeasure records that width, and
 * onDraw turns the vertices from createStarPath into a path. A star with the half tag is filled in
 * hColor, and then the left side from createHalfStarPath is drawn over it in mColor. Without the
 * tag the whole star is mColor, and each setter calls postInvalidate so a change shows on the next
 * draw.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class StarView : View {
    private var isHalf = false
    private val paint = Paint()
    private var mColor = Color.RED
    private var hColor = Color.BLACK
    /**
     * Set from the width spec in onMeasure and 0 until then. createHalfStarPath reads it as well
     * as r.
     */
    private var measuredWidth = 0


    private fun initPaint(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        paint.setAntiAlias(true)
        paint.setStrokeWidth(1f)
        paint.setStyle(Paint.Style.FILL)
        // onDraw replaces this colour before anything is drawn.
        paint.setColor(Color.YELLOW)
    }


    constructor(context: Context) : super(context) {
        initPaint(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context, attrs, 0)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint(context, attrs, defStyleAttr)
    }


    fun setHalfTag(isHalf: Boolean) {
        this.isHalf = isHalf
        postInvalidate()
    }

    fun setHcolor(hColor: Int) {
        this.hColor = hColor
        postInvalidate()
    }

    fun setMcolor(mColor: Int) {
        this.mColor = mColor
        postInvalidate()
    }

    // 整颗五角星的顶点坐标，依次连线
    private fun createStarPath(x: Float, y: Float, r: Int): FloatArray {
        // With x = 50, y = 0 and r = 100: x1 = 19.1, x2 = 80.9, y2 = 95.1, y3 = sqrt(61.8² − 50²)
        // = 36.3, x4 = 100 and x5 = 0. The points run top, lower left, right, left, lower right
        // and back to the top, joining every second vertex.
        val x1 = (x - r * Math.sin(Math.toRadians(18.0))).toFloat()
        val x2 = (x + r * Math.sin(Math.toRadians(18.0))).toFloat()
        val y2 = (y.toDouble() + r * Math.cos(Math.toRadians(18.0))).toFloat()
        val y3 = (y.toDouble() + Math.sqrt(
            Math.pow((x2 - x1).toDouble(), 2.0)
                    - Math.pow((r / 2).toDouble(), 2.0)
        )).toFloat()
        val x4 = (x + r / 2).toFloat()
        val y4 = y3
        val x5 = (x - r / 2).toFloat()
        val y5 = y3
        return floatArrayOf(
            x, y,
            x1, y2,
            x4, y4,
            x5, y5,
            x2, y2,
            x, y
        )
    }

    // 左半颗星的顶点坐标
    private fun createHalfStarPath(x: Float, y: Float, r: Int): FloatArray {

        // With x = 50, y = 0, r = 100 and width 100, the points are (50,0), (37.6,36.3), (0,36.3),
        // (31.5,57.1), (19.1,95.1), (50,70) and back to (50,0). That is the outline of the star's
        // left side up to its vertical centre line.
        val x0 =
            (x - 0.6 * r * Math.sin(Math.toRadians(18.0))).toFloat()
        val x1 =
            (x - 0.4 * r * Math.sin(Math.toRadians(18.0))).toFloat()
        val y1 =
            (x - r * Math.sin(Math.toRadians(18.0))).toFloat()
        val y3 = (x + r * Math.sin(Math.toRadians(18.0))).toFloat()
        val x3 = (y.toDouble() + r * Math.cos(Math.toRadians(18.0))).toFloat()
        val y4 =
            (y.toDouble() + r * Math.cos(Math.toRadians(18.0)) * 0.6).toFloat()
        val x5 = (y.toDouble() + measuredWidth / 2 + r * 0.2).toFloat()
        val x6 = (y +  Math.sqrt(
            Math.pow((y1 - y3).toDouble(), 2.0)
                    - Math.pow((r / 2).toDouble(), 2.0)
        )).toFloat()
        return floatArrayOf(
            x, y,
            x1, x6,
            x - r / 2, x6,
            x0, y4,
            y1, x3,
            x, x5,
            x, y
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The top point sits at the horizontal centre on the top edge, and the radius equals the
        // width, so the star reaches about 0.95 of the width downward.
        val xy = measuredWidth / 2.0f
        val r = measuredWidth
        val result = createStarPath(xy, 0f, r)
        val starPath = Path()
        var i = 0
        // Consecutive entries are x and y; the first pair starts the path and the rest add lines.
        while (i < result.size - 1) {
            if (i == 0) {
                starPath.moveTo(result[i], result[i + 1])
            } else {
                starPath.lineTo(result[i], result[i + 1])
            }
            i += 2
        }
        // In the half case the whole star is filled in hColor first, so after the overlay only the
        // right side keeps that colour.
        paint.color = if (isHalf) hColor else mColor
        canvas?.drawPath(starPath, paint)
        if (isHalf) {
            val x = measuredWidth / 2.0f
            val y = 0f
            val r = measuredWidth
            val result = createHalfStarPath(x, y, r)
            val halfPath = Path()
            var i = 0
            while (i < result.size - 1) {
                if (i == 0) {
                    halfPath.moveTo(result[i], result[i + 1])
                } else {
                    halfPath.lineTo(result[i], result[i + 1])
                }
                i += 2
            }
            paint.color = mColor
            canvas?.drawPath(halfPath, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stores the size part of the width spec rather than the measured result.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
    }
}
