/*
 * Shows a non-interactive row of five StarViews in which the first starNum are coloured by band
 * and the rest are inactive. Assigning starNum caps it at 5 and rebuilds every child through
 * addStars, using the context saved in con. setHalf only stores the flag, so the flag shows after
 * the next starNum assignment. Attributes are read before the first addStars because the sizes,
 * colours, count and half flag come from them.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import au.com.eldeza.android.R

class StarLayoutView : LinearLayout {
    /**
     * Set in initView before the first addStars, so the starNum setter can rebuild stars later.
     */
    private lateinit var con: Context
    private var inactiveColor: Int = 0
    private var firstColor: Int = 0
    private var secondColor: Int = 0
    private var thirdColor = 0
    private var starGap: Int = 0
    private var starWidth: Int = 0
    private var starHeight: Int = 0
    private var isHalf: Boolean = false

    private var starCount = 5

    var starNum: Int
        get() = starCount
        set(value) {
            // Values above 5 become 5, and 0 or less pass unchanged. So 0 clears the row, and a
            // negative count leaves all five stars inactive.
            starCount = when {
                value > 5 -> 5
                else -> value
            }

            addStars(con)
            postInvalidateDelayed(20)
        }


    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        con = context
        readAttributes(context, attrs)
        initLayout(context)
        addStars(context)
    }


    private fun initLayout(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Only stores the flag. Stars are rebuilt, and the tag shown, the next time starNum is
     * assigned.
     */
    fun setHalf(isHalf: Boolean) {
        this.isHalf = isHalf
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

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
        starGap = arr.getDimension(R.styleable.StarLayoutView_starGap, 5f).toInt()
        starWidth = arr.getDimension(R.styleable.StarLayoutView_starWidth, 20f).toInt()
        starHeight = arr.getDimension(R.styleable.StarLayoutView_starHeight, 20f).toInt()
        // Stored straight into starCount, so the setter's cap does not apply here; a value above 5
        // colours all five stars.
        starCount = arr.getInt(R.styleable.StarLayoutView_starNum, 5)
        isHalf = arr.getBoolean(R.styleable.StarLayoutView_isHalf, false)
        arr.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }


    private fun addStars(context: Context) {
        // With 0 the stars built last time are removed and no new ones are built.
        removeAllViews()
        if (starNum == 0) return
        // Builds five stars whatever starNum is; starNum only decides how many get band colours.
        for (i in 0 until 5) {
            val starView = StarView(context)
            starView.setHcolor(inactiveColor)
            if (i < 2) {
                starView.setMcolor(if (i < starNum) firstColor else inactiveColor)
            } else if (i < 4) {
                starView.setMcolor(if (i < starNum) secondColor else inactiveColor)
            } else {
                starView.setMcolor(if (i < starNum) thirdColor else inactiveColor)
            }
            applyHalfTag(starView, i)
            val params = LayoutParams(
                starWidth, starHeight
            )
            params.leftMargin = if (i == 0) 0 else starGap
            addView(starView, params)
        }
    }

    private fun applyHalfTag(view: StarView, index: Int): StarView {
        if (isHalf) {
            // Only the last coloured star, at index starNum - 1, is tagged; with starNum 3 that is
            // index 2.
            view.setHalfTag(index + 1 == starNum)
        }
        return view
    }
}
