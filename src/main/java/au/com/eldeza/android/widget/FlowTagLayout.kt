/*
 * Shows short text tags in a wrapping FlexboxLayout next to an arrow ImageView, both built in the
 * constructor and placed side by side in this LinearLayout. In single-line mode onMeasure clamps
 * the height to one tag row, and onLayout compares the summed estimated tag widths with the layout
 * width to decide whether the arrow is shown. Tapping the arrow either reports the current mode to
 * pullClickListener or, when none is set, toggles setSingleLineTag itself, which swaps the height
 * and the arrow icon. Only addTag and addStyledTag add to the flexbox, so each flexbox child is a
 * TextView.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.eldeza.android.R
import com.google.android.flexbox.FlexboxLayout

class FlowTagLayout : LinearLayout {
    enum class TagStyle(value: Int) {
        SOLID_Orange(0),
        SOLID_Orange_Light(1),
        EMPTY_Orange(2),
        SOLID_Red(3),
        EMPTY_Red(4),
    }

    @get:JvmName("getIsLinerFunc")
    @set:JvmName("setIsLinerFunc")
    var isLinerFunc = true
    /**
     * Padding in pixels (value_4dp) on each side of every tag, also counted twice in both the
     * line-height and the text-width estimates.
     */
    private var tagPadding: Int = 0//px
    private lateinit var flexbox: FlexboxLayout
    private lateinit var ivClick: ImageView
    /**
     * When set, it receives singleLineTag at tap time and the layout no longer toggles itself; the
     * listener must call setSingleLineTag to change mode.
     */
    var pullClickListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    var singleLineTag: Boolean = true
        private set
    /**
     * Width of the whole layout, arrow included, taken from the last onLayout and used as the
     * overflow threshold.
     */
    private var measuredWidth: Int = 0
    var canPull: Boolean = true
        private set

    private fun initFlexbox(context: Context) {
        flexbox = FlexboxLayout(context)
        flexbox.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP)
        flexbox.setAlignItems(com.google.android.flexbox.AlignItems.CENTER)
        flexbox.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
        flexbox.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.empty_divider))
        // Zero width with weight 1 lets the flexbox take all the width the arrow leaves free.
        val flexParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        this.addView(flexbox, flexParams)
        val imgParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ivClick = ImageView(context)
        var square = context.resources.getDimension(R.dimen.value_6dp).toInt()
        ivClick.setPadding(square, square, 0, square)
        ivClick.setImageResource(R.mipmap.arrow_collect)
        this.addView(ivClick, imgParams)
        ivClick.visibility = View.VISIBLE
        ivClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pullClickListener?.let {
                    it(singleLineTag)
                } ?: run {
                    if (singleLineTag) {
                        setSingleLineTag(false)
                    } else {
                        setSingleLineTag(true)
                    }

                }
            }

        })
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        measuredWidth = this.width
        // Sums the estimated widths of every tag as if they sat on one line; each child is cast to
        // TextView. Example: width 300 and three tags estimated at 120 each give 360 > 300, so the
        // arrow is shown.
        val lineLen: Int = flexbox.childCount
        var pixelWidth = 0
        for (i in 0 until lineLen) {
            var tv = flexbox.getChildAt(i) as TextView
            pixelWidth += measureTextWidth(context, tv.text.toString())
        }
        // A zero width keeps the arrow hidden; INVISIBLE rather than GONE keeps its space, so the
        // flexbox width does not change when the arrow toggles.
        if (pixelWidth > measuredWidth && measuredWidth != 0 && canPull) {
            ivClick.setVisibility(View.VISIBLE)
        } else {
            ivClick.setVisibility(View.INVISIBLE)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Single-line mode overrides the measured height with one row (measureLineHeight plus
        // value_8dp), so rows beyond the first fall outside the view; the width is taken straight
        // from the spec size.
        if (singleLineTag) {
            val height = measureLineHeight(context) + context.resources.getDimension(R.dimen.value_8dp)
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height.toInt())
        }
    }


    override fun removeAllViews() {
        // Clears only the tags; the flexbox and the arrow stay as children of this layout, so new
        // tags can be added afterwards.
        flexbox.removeAllViews()
    }

    fun setCanPullMore(canPull: Boolean) {
        this.canPull = canPull
        // Hides the arrow at once; the next onLayout shows it again only if canPull is true and
        // the tags overflow.
        ivClick.setVisibility(View.INVISIBLE)
    }

    public override fun setOrientation(orientation: Int) {
        if (this.isLinerFunc) {
            super.setOrientation(orientation)
        } else {
            super.setOrientation(LinearLayout.HORIZONTAL)
        }
    }

    /**
     * layoutParams must not be null here, so the view needs params before this is called;
     * reassigning them requests a new layout. Collapsed mode fixes the height to one row and shows
     * arrow_collect, while expanded mode wraps content and shows arrow_expand.
     */
    fun setSingleLineTag(singLine: Boolean) {
        singleLineTag = singLine
        var layoutParam = this.layoutParams
        if (singleLineTag) {
            val height = measureLineHeight(context) + context.resources.getDimension(R.dimen.value_8dp)
            layoutParam.height = height.toInt()
            ivClick.setImageResource(R.mipmap.arrow_collect)
        } else {
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
            ivClick.setImageResource(R.mipmap.arrow_expand)
        }
        this.layoutParams = layoutParam
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        singleLineTag = true
        this.canPull = true
        this.tagPadding = context.resources.getDimension(R.dimen.value_4dp).toInt()
        initFlexbox(context)
    }

    /**
     * Returns ceil(descent − ascent) of a value_12dp paint plus two tagPaddings; e.g. a font
     * height of 13.4 px and tagPadding 8 give 14 + 16 = 30.
     */
    private fun measureLineHeight(context: Context): Int {
        val txtPaint = Paint()
        val textSize = context.getResources().getDimension(R.dimen.value_12dp)
        txtPaint.setTextSize(textSize)
        val fontMetrics = txtPaint.getFontMetrics()
        return (Math.ceil((fontMetrics.descent - fontMetrics.ascent).toDouble()) + tagPadding.toLong() * 2L).toInt()
    }

    /**
     * Estimates a tag's width as the sum of each character's width rounded up, plus two
     * tagPaddings and value_6dp, using a value_12dp paint rather than the tag's own. Example:
     * widths 6.2 and 6.5 with tagPadding 8 and value_6dp = 12 give 7 + 7 + 16 + 12 = 42; an empty
     * string yields only the padding terms.
     */
    private fun measureTextWidth(context: Context, warp: String): Int {
        val txtPaint = Paint()
        val textSize = context.getResources().getDimension(R.dimen.value_12dp)
        var textW = 0
        txtPaint.setTextSize(textSize)
        val eachTextWidth: FloatArray
        if (warp.isNotEmpty()) {
            eachTextWidth = FloatArray(warp.length)
            txtPaint.getTextWidths(warp, eachTextWidth)
            for (w in eachTextWidth) {
                textW += Math.ceil(w.toDouble()).toInt()
            }
        }
        return (textW + tagPadding * 2 + context.resources.getDimension(R.dimen.value_6dp)).toInt()
    }

    /**
     * Ignores empty text; solid tags get white text on the solid_o_c5 background, and the others
     * get orange text on the emptybox_corner_o outline.
     */
    fun addTag(txt: String, solid: Boolean) {
        if (txt.isNotEmpty() && context != null) {
            val tagParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tagTxtView = TextView(context)
            tagTxtView.setSingleLine(true)
            tagTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tagTxtView.setPadding(tagPadding, tagPadding, tagPadding, tagPadding)
            tagTxtView.text = txt
            if (solid) {
                tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.white))
                tagTxtView.setBackgroundResource(R.drawable.solid_o_c5);
            } else {
                tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                tagTxtView.setBackgroundResource(R.drawable.emptybox_corner_o);
            }
            flexbox.addView(tagTxtView, tagParams)

        }
    }

    /**
     * 已 Enum 控制外观
     */
    fun addStyledTag(txt: String, tagStyle: TagStyle) {
        if (txt.isNotEmpty() && context != null) {
            val tagParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tagTxtView = TextView(context)
            tagTxtView.setSingleLine(true)
            tagTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tagTxtView.setPadding(tagPadding, tagPadding, tagPadding, tagPadding)
            tagTxtView.text = txt
            // SOLID_Orange and EMPTY_Orange give the same look as addTag with solid true and
            // false.
            when (tagStyle) {
                TagStyle.SOLID_Orange -> {
                    tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tagTxtView.setBackgroundResource(R.drawable.solid_o_c5);
                }

                TagStyle.SOLID_Orange_Light -> {
                    tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                    tagTxtView.setBackgroundResource(R.drawable.solid_o_cl_c5);
                }

                TagStyle.EMPTY_Orange -> {
                    tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                    tagTxtView.setBackgroundResource(R.drawable.emptybox_corner_o);
                }

                TagStyle.SOLID_Red -> {
                    tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tagTxtView.setBackgroundResource(R.drawable.solid_red);
                }

                TagStyle.EMPTY_Red -> {
                    tagTxtView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                    tagTxtView.setBackgroundResource(R.drawable.emptybox_corner_r);
                }

                else -> {}
            }
            flexbox.addView(tagTxtView, tagParams)

        }
    }

}
