/*
 * Draws an EditText as a row of maxLength boxed cells with a filled dot for each typed character,
 * and reports the whole text once that many characters are entered. init converts default sizes to
 * pixels, reads styled attributes and sets up two paints: mPaint for the frame and dividers,
 * mPaintContext for the dots. onTextChanged keeps filledCount in step with the text, schedules a
 * redraw, and calls pwdlistener when the length equals maxLength.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText

import au.com.eldeza.android.R

class PwdInputView : AppCompatEditText {
    private var maxLength = 6
    private var lineColor = 0xffcccccc.toInt()
    private var filledCount = 0
    private var strokeWidth = 0.5f
    private lateinit var mPaint: Paint
    private lateinit var mPaintContext: Paint
    private var dotColor = 0xffcccccc.toInt()
    private var boxColor = 0xffffffff.toInt()
    private var cornerRadius = 5f
    private var dotRadius = 8f
    /**
     * Called with the whole text when its length reaches maxLength; when null, nobody is notified.
     */
    var pwdlistener: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        mPaint = Paint()
        mPaintContext = Paint()
        // Defaults are converted from dp to pixels first, so values from styled attributes can
        // replace them on equal terms, since those are read as pixel dimensions; strokeWidth
        // starts from 1dp rather than from its field value.
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f,
            resources.displayMetrics
        )
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, cornerRadius,
            resources.displayMetrics
        )
        dotRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dotRadius,
            resources.displayMetrics
        )
        // Attributes are read by index within the PwdInputView styleable, each fallback applies
        // when that attribute is unset, and the typed array is recycled once read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PwdInputView)
        this.maxLength = a.getInteger(6, 6)
        this.lineColor = a.getColor(0, Color.GRAY)
        this.dotColor = a.getColor(4, Color.GRAY)
        this.boxColor = a.getColor(3, Color.WHITE)
        this.cornerRadius = a.getDimension(1, cornerRadius)
        this.dotRadius = a.getDimension(5, dotRadius)
        this.strokeWidth = a.getDimension(2, strokeWidth)
        a.recycle()
        mPaint.strokeWidth = strokeWidth
        mPaint.color = lineColor
        mPaintContext.strokeWidth = dotRadius
        mPaintContext.style = Paint.Style.FILL
        mPaintContext.color = dotColor //点的颜色
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The outer rounded rect in lineColor shows only as a strokeWidth-wide border, because the
        // box fill is then drawn strokeWidth inside it.
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas?.drawRoundRect(rectF, cornerRadius, cornerRadius, mPaint)
        mPaint.color = boxColor
        val boxRectF = RectF(
            rectF.left + strokeWidth,
            rectF.top + strokeWidth,
            rectF.right - strokeWidth,
            rectF.bottom - strokeWidth
        )
        canvas?.drawRoundRect(boxRectF, cornerRadius, cornerRadius, mPaint)
        // 画分割线
        mPaint.color = lineColor
        // Cell width uses integer division: width 305 with maxLength 6 gives dWidth 50 and
        // dividers at x 50, 100 … 300, so the last divider sits 5px inside the right edge.
        val dWidth = width / maxLength
        for (i in 0 until maxLength) {
            canvas?.drawLine((dWidth * (i + 1)).toFloat(), 0f, (dWidth * (i + 1)).toFloat(),
                    height.toFloat(), mPaint)
        }
        // 画密码点
        val cy = height / 2 // 圆心y坐标
        val dis2 = dWidth / 2 // 圆心x坐标初始值
        mPaintContext.color = dotColor //点的颜色
        // One dot per character, centred in its cell: with dWidth 50 the centres fall at x 25, 75,
        // 125 …, all at half the view height.
        for (i in 0 until filledCount) {
            val cx = dis2 + i * dWidth
            canvas?.drawCircle(cx.toFloat(), cy.toFloat(), dotRadius, mPaintContext)
        }
    }
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // filledCount is the value onDraw reads for the number of dots, so it must be updated
        // before invalidate.
        filledCount = getText().toString().count()
        invalidate()
        // Fires only at exactly maxLength characters.
        if (filledCount == maxLength) {
            pwdlistener?.invoke(text.toString())
        }
    }
    /**
     * Setting empty text passes through onTextChanged, which resets filledCount to 0 and redraws
     * with no dots.
     */
    fun clearText() {
        setText("")
    }
}
