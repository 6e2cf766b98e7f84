/*
 * Draws a gauge: a round-capped arc track spanning sweepAngle degrees, a progress arc over it in
 * proportion to progress on a 0..2000 scale, and four text labels around the arc. onDraw moves the
 * origin to the arc centre and then draws track, progress and labels in that order. Each arc
 * helper saves and restores its own rotation. The progress setter and setTxts trigger redraws, and
 * labels is locked by both setTxts and drawLabels. onMeasure supplies a fixed size whenever the
 * parent does not demand an exact one.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import au.com.eldeza.android.dpToPx

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class RadiuProgressView : View {
    private lateinit var paint: Paint
    private var trackColor = 0
    private var progressColor = 0
    private var labelColor = 0
    /**
     * Outer radius of the arc in pixels, set from 88dp in init.
     */
    private var radius = 0
    /**
     * 当前进度
     */
    var progress = 750
        set(value) {
            if(value in 0..2000) {
                field = value
                invalidate()
            }
        }
    /**
     * 刻度文字大小
     */
    private var textSize = 10f
    /**
     * 圆环宽度
     */
    private var strokeWidth = 20f
    /***
     * 刻度文本集合
     */
    private val labels = arrayListOf("普通会员0","白银会员250","黄金会员500","铂金会员2000")
    /**
     * 圆弧扫过的总角度
     */
    private var sweepAngle = 226f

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
        paint = Paint()
        paint.isAntiAlias = true
        trackColor = Color.parseColor("#272420")
        progressColor = Color.parseColor("#eecc8c")
        val labelColor1 = Color.parseColor("#b78e50")
        labelColor = Color.parseColor("#face8a")
        radius = context.dpToPx(88)
    }

    /**
     * 画轨道
     */
    private fun drawTrack(canvas: Canvas){
        canvas.save()
        // 旋转 起势
        canvas.rotate(-203f)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.color = trackColor
        // 中间画正方形轮廓 以控其大小
        val r = radius - strokeWidth / 2
        val oval = RectF(-r, -r, r, r)
        canvas.drawArc(oval, 0f, sweepAngle, false, paint)
        canvas.restore()
    }

    /**
     * 画进度
     */
    private fun drawProgress(canvas: Canvas){
        canvas.save()
        // 旋转 起势
        canvas.rotate(-203f)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.color = progressColor
        // 中间画正方形轮廓 以控其大小
        val r = radius - strokeWidth / 2//轨道大小
        val oval = RectF(-r, -r, r, r)
        // 按百分比画出进度
        canvas.drawArc(oval, 0f, progressToAngle(progress), false, paint)
        canvas.restore()
    }

    /**
     * 画刻度
     */
    private fun drawLabels(canvas: Canvas){
        val r = radius.toFloat() - strokeWidth / 2
        // Holding the lock on labels stops setTxts from clearing and refilling the list partway
        // through a draw.
        if(labels.isNotEmpty()) synchronized(labels) {
            paint.style = Paint.Style.FILL
            paint.strokeCap = Paint.Cap.ROUND
            paint.textSize = context.dpToPx(textSize.toInt()).toFloat()
            paint.color = labelColor

            val rect = Rect()
            val w1= paint.measureText(labels[0])
            paint.getTextBounds(labels[0], 0, labels[0].length, rect)
            val y1 = sin(25.6f) * r
            val x1 = cos(25.6f) * r
            // The first and last labels are placed at mirror-image x positions on either side of
            // the centre, each centred on that x by subtracting half its measured width, and
            // dropped below the centre line by the text height.
            canvas.drawText(labels[0], -(abs(x1)) - (w1 / 2), abs(y1) + rect.height(), paint)
            val w2= paint.measureText(labels.last())
            paint.getTextBounds(labels.last(), 0, labels.last().length, rect)
            canvas.drawText(labels.last(), (abs(x1)) - (w2 / 2),abs(y1) +  rect.height(), paint)
            // With the fixed value 1000 the angle is 1000 × 226 / 2000 = 113, which falls into the
            // last branch of computeLabelOffsets and yields 113, -1 and 1.
            val offset = computeLabelOffsets(1000)
            var radian = (offset[0] + 1.6f)
            val y = sin(radian) * r
            val x = cos(radian) * r
            //第二条文字
            val w3= paint.measureText("1000")
            paint.getTextBounds("1000", 0, 4, rect)
            // With sign offsets 1 for x and -1 for y, centerX is |x| minus half the width of
            // "1000", and centerY lies above the centre by |y| plus the text height; labels[1] is
            // shifted left by r, and labels[2] is shifted right by r so that it ends there.
            var centerX = abs(x) * offset[2] - w3 / 2
            var centerY = abs(y) * offset[1] - rect.height()
            canvas.drawText(labels[1], centerX - r, centerY, paint)
            val w4= paint.measureText(labels[2])
            canvas.drawText(labels[2],centerX + r - w4, centerY, paint)
        }
    }

    /**
     * 绘制顺序：
     * 轨道 - 进度 - 刻度
     */
    override fun onDraw(canvas: Canvas) {
        canvas?.save()
        val offsetX = width / 2
        // Leaves room above the arc centre for the labels and stroke: strokeWidth 20 and textSize
        // 10 give 80, plus 88dp in pixels; horizontally the centre sits at half the width.
        val actualLabelH = strokeWidth + textSize*6
        val offsetY = actualLabelH + context.dpToPx(88)
        canvas?.translate(offsetX.toFloat(),offsetY)
        drawTrack(canvas!!)
        drawProgress(canvas)
        drawLabels(canvas)
        canvas?.restore()
    }

    /**
     * 指定宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var suggestWidthMeasureSpec = widthMeasureSpec
        var suggestHeightMeasureSpec = heightMeasureSpec

        // Unless the parent fixes the width, the view asks for 88dp in pixels plus (20 + 10 × 6) ×
        // 2 = 160 plus horizontal padding, marked EXACTLY so that super takes it as is.
        if (widthMode != MeasureSpec.EXACTLY) {
            val actualW = (strokeWidth + textSize*6) * 2
            val suggestWidth = (
                (context.dpToPx(88)) + actualW +
                        paddingLeft + paddingRight
                    ).toInt()
            suggestWidthMeasureSpec = MeasureSpec.makeMeasureSpec(suggestWidth, MeasureSpec.EXACTLY)
        }

        // Height likewise falls back to 200dp in pixels plus vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            val suggestHeight = context.dpToPx(200) + paddingTop + paddingBottom
            suggestHeightMeasureSpec = MeasureSpec.makeMeasureSpec(suggestHeight.toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(suggestWidthMeasureSpec, suggestHeightMeasureSpec)
    }
    /**
     * Arrays of any size other than four are ignored; postInvalidate lets this be called off the
     * UI thread.
     */
    fun setTxts(txts: Array<String>){
        if(txts.size != 4) return
        synchronized(labels) {
            labels.clear()
            txts.forEach {
                labels.add(it)
            }
        }
        postInvalidate()
    }
    /**
     * 进度值换算
     */
    private fun progressToAngle(prog: Int):Float{
        // The integer progress is multiplied by the float sweepAngle before dividing, so the
        // fraction is kept: a progress of 1 gives 0.113.
        return prog * sweepAngle / 2000
    }

    /**
     * 计算刻度对齐偏移
     */
    private fun computeLabelOffsets(prog:Int):Array<Float>{
        // Picks offsets by angle band: below 23 degrees, from 23 up to 113, and 113 or more. o[0]
        // is a value derived from the angle, and o[1] and o[2] are signs applied to the label's y
        // and x distances.
        val angle = prog*sweepAngle/2000
        val o = arrayOf(1f,1f,1f)
        when {
            angle < 23f -> {
                o[0] = 90 - (23 - angle)
                o[1] = 1f
                o[2] = -1f
            }
            angle < 113 -> {
                o[0] = angle - 23
                o[1] = -1f
                o[2] = -1f
            }
            else -> {
                o[0] = sweepAngle - angle
                o[1] = -1f
                o[2] = 1f
            }
        }
        return o
    }
}
