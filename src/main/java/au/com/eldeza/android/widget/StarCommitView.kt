/*
 * Turns touches into a star rating. Every touch on the row reaches onTouchEvent, which uses
 * positionToIndex to map the finger's x to a star from 1 to 5, and in half mode uses isHalfAt to
 * get a half flag. updateStars stores that flag in isHalf. renderStars then rebuilds all StarView
 * children, colours the selected ones by band, sets praise to the count minus 0.5 for a half, and
 * passes it to listener. Attributes are read before addStars because the sizes, colours and
 * fixedCount it uses come from them.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import au.com.eldeza.android.R
import au.com.eldeza.android.logError

class StarCommitView : LinearLayout {
    private var inactiveColor: Int = 0
    private var firstColor: Int = 0
    private var secondColor: Int = 0
    private var thirdColor = 0
    private var starGap: Int = 0
    private var starWidth: Int = 0
    private var starHeight: Int = 0
    /**
     * Half state of the current rating: each touch overwrites it through updateStars, while
     * halfMode keeps the configured setting.
     */
    private var isHalf: Boolean = false
    private var halfMode: Boolean = false
    /**
     * When true the row starts fully selected through updateStars; when false it starts with
     * inactive stars. It stays false if no attributes are given.
     */
    private var fixedCount = false
    /**
     * Receives the new praise each time renderStars gets past its zero check; renders during
     * construction happen before it can be set.
     */
    var listener: ((Float) -> Unit)? = null
    var praise: Float = 0f
        private set

    /**
     * Number of stars built. Nothing in this class reassigns it, so the row holds 5 stars, and the
     * count passed to renderStars only decides how many are coloured.
     */
    private var starNum = 5


    /**
     * Returning true sends every touch on the child stars to this view's onTouchEvent instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // x is counted from the first star's left edge, which gravity or padding may move off 0.
        val x = (event?.x ?: 0f) - getChildAt(0).left
        // DOWN only logs. MOVE and UP both re-render, so the rating follows the finger and the
        // lift position is the final value.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                logError("down=false")
            }
            MotionEvent.ACTION_MOVE -> {
                val index = positionToIndex(x)
                val offset = isHalfAt(x, index)
                logError("move=" + offset)
                updateStars(index, offset)
            }
            MotionEvent.ACTION_UP -> positionToIndex(x).let { updateStars(it, isHalfAt(x, it)) }
        }
        return true
    }

    /**
     * The half flag is true only when half mode is on and x lies in the left half of star
     * [index].
     */
    private fun isHalfAt(x: Float, index: Int): Boolean =
        halfMode && x - (index - 1) * (starWidth + starGap) < starWidth / 2f

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        readAttributes(context, attrs)
        initLayout(context)
        addStars(context)
    }


    private fun initLayout(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Without attributes every colour and size stays 0, half mode is off and fixedCount stays
     * false.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.StarLayoutView
        )
        inactiveColor =
            arr.getColor(R.styleable.StarLayoutView_commonstar, resources.getColor(R.color.gray))
        firstColor =
            arr.getColor(R.styleable.StarLayoutView_firstColor, resources.getColor(R.color.yellow))
        secondColor =
            arr.getColor(R.styleable.StarLayoutView_secondColor, resources.getColor(R.color.orange2))
        thirdColor =
            arr.getColor(R.styleable.StarLayoutView_thirdColor, resources.getColor(R.color.red))
        starGap = arr.getDimension(R.styleable.StarLayoutView_starGap, 30f).toInt()
        starWidth = arr.getDimension(R.styleable.StarLayoutView_starWidth, 100f).toInt()
        starHeight = arr.getDimension(R.styleable.StarLayoutView_starHeight, 100f).toInt()
        isHalf = arr.getBoolean(R.styleable.StarLayoutView_isHalf, false)
        // halfMode keeps the configured value because each touch later overwrites isHalf.
        halfMode = isHalf
        fixedCount = arr.getBoolean(R.styleable.StarLayoutView_fixedCount, true)
        arr.recycle()
    }

    private fun addStars(context: Context) {
        removeAllViews()
        if (fixedCount) {
            updateStars(starNum, isHalf)
        } else {
            for (i in 0 until starNum) {
                val starView = StarView(context)
                starView.setMcolor(inactiveColor)
                val params = LayoutParams(
                    starWidth, starHeight
                )
                // There is no margin before the first star, so the row is 5w+4g wide.
                // positionToIndex takes x counted from the first star.
                params.leftMargin = if (i == 0) 0 else starGap
                addView(starView, params)
            }
        }
    }

    /**
     * Only the star at index count - 1, the last selected one, is tagged. When the rating is not
     * half, the tag keeps the StarView default.
     */
    private fun applyHalfTag(view: StarView, index: Int, count: Int): StarView {
        if (isHalf) {
          logError("half index=$index,count=$count")
            view.setHalfTag(index + 1 == count)
        }
        return view
    }

    /**
     * 更新星星个数
     *
     * @param count 选中个数
     */
    private fun updateStars(count: Int, isHalf: Boolean) {

        // This stores the flag in the field, so the praise calculation and the half tag read
        // whatever the last update left.
        setHalf(isHalf)
        setStarNum(count)
    }

    /**
     * 位移转化成位置
     */
    private fun positionToIndex(position: Float): Int {
        // Star k covers (k - 1)(starWidth + starGap) to k * starWidth + (k - 1) * starGap, ends
        // included. With width 100 and gap 30, x = 180 gives 2, while x = 110 in a gap, a negative
        // x or an x past 5w + 4g gives 0.
        if (0 <= position && position <= starWidth) {
            return 1
        } else if (starWidth + starGap <= position && position <= starWidth * 2 + starGap) {
            return 2
        } else if (starWidth * 2 + starGap * 2 <= position && position <= starWidth * 3 + starGap * 2) {
            return 3
        } else if (starWidth * 3 + starGap * 3 <= position && position <= starWidth * 4 + starGap * 3) {
            return 4
        } else if (starWidth * 4 + starGap * 4 <= position && position <= starWidth * 5 + starGap * 4) {
            return 5
        }
        return 0
    }

    private fun setHalf(isHalf: Boolean) {
        this.isHalf = isHalf
    }

    private fun setStarNum(starNum: Int) {
        renderStars(starNum)
        postInvalidateDelayed(20)
    }

    private fun renderStars(starNum: Int) {
        // A count of 0, as from a touch in a gap, leaves the stars, praise and listener as they
        // were.
        if (starNum == 0) return
        removeAllViews()
        for (i in 0 until this.starNum) {
            val starView = StarView(context)
            starView.setHcolor(inactiveColor)
            // Selected stars at indexes 0 and 1 get firstColor, 2 and 3 get secondColor, and 4
            // gets thirdColor. A count of 3 therefore colours two stars first and one second.
            if (i < 2) {
                starView.setMcolor(if (i < starNum) firstColor else inactiveColor)
            } else if (i < 4) {
                starView.setMcolor(if (i < starNum) secondColor else inactiveColor)
            } else {
                starView.setMcolor(if (i < starNum) thirdColor else inactiveColor)
            }
            applyHalfTag(starView, i, starNum)
            val params = LayoutParams(
                starWidth, starHeight
            )
            params.leftMargin = if (i == 0) 0 else starGap
            addView(starView, params)
        }
        // A count of 3 with the half flag gives 3 - 0.5 = 2.5.
        val praise: Float = starNum.toFloat() - if (isHalf) .5f else 0.toFloat()
        this.praise = praise
        listener?.invoke(praise)
    }

}
