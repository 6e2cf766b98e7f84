/*
 * Stacks a single-line title TextView above a full-width RecyclerView in a vertical layout.
 * Attributes are read first, and then buildViews creates both children once. A value of -1 in the
 * size and margin fields means the common_margin or common_padding dimension, or a 14 sp text
 * size, is used instead. Callers reach the children through recycler and txtView, but the public
 * margin and bold fields are read only while building, so later assignments do not change the
 * built views.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.R

class TitleRecyclerView : LinearLayout {

    /**
     * Property initialisers run after the super constructor and before initView, so context is
     * already available here.
     */
    private var titleColor = ContextCompat.getColor(context, R.color.black)
    private var titleText: String = ""
    private var titleSize = -1
    var boldtype = false
    var topDimen = -1
    var txtLeft = -1
    var recLeft = -1

    /**
     * Assigned in buildViews during construction, so it is set before any caller can read it.
     */
    lateinit var recycler: RecyclerView
        private set
    private lateinit var titleView: TextView

    val txtView: TextView
        get() = titleView

    constructor(context: Context) : super(context) { initView(context, null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initView(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) { initView(context, attrs, defStyleAttr) }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        readAttributes(context, attrs)
        initOrientation(context)
        buildViews(context)
    }

    private fun buildViews(context: Context) {
        removeAllViews()
        var params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = if(txtLeft == -1) context.resources.getDimension(R.dimen.common_margin).toInt() else txtLeft

        titleView = TextView(context)
        titleView.setSingleLine()
        // The one-argument setTextSize uses sp, while a titleSize from attributes is in pixels.
        if (titleSize == -1) titleView.setTextSize(14f) else titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        titleView.setTextColor(titleColor)
        titleView.text = titleText
        titleView.typeface = if (boldtype) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        addView(titleView, params)

        params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = if(recLeft == -1) context.resources.getDimension(R.dimen.common_margin).toInt() else recLeft
        params.topMargin = if(topDimen == -1) context.resources.getDimension(R.dimen.common_padding).toInt() else topDimen
        recycler = RecyclerView(context)
        addView(recycler, params)
    }


    private fun initOrientation(context: Context) {
        orientation = VERTICAL
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val arr = context.obtainStyledAttributes(attrs, R.styleable.TitleRecyclerView)
        // Without attributes titleColor keeps its black default.
        titleColor = arr.getColor(R.styleable.TitleRecyclerView_recTitleColor, titleColor)
        // Each missing dimension stays -1, which buildViews takes as the signal to use its
        // default.
        titleSize = arr.getDimensionPixelSize(R.styleable.TitleRecyclerView_titleSize, -1)
        topDimen = arr.getDimensionPixelSize(R.styleable.TitleRecyclerView_topDimen, -1)
        txtLeft = arr.getDimensionPixelSize(R.styleable.TitleRecyclerView_txtLeft, -1)
        recLeft = arr.getDimensionPixelSize(R.styleable.TitleRecyclerView_recLeft, -1)
        // A missing title attribute leaves the title text empty.
        titleText = arr.getString(R.styleable.TitleRecyclerView_title) ?: ""
        boldtype = arr.getBoolean(R.styleable.TitleRecyclerView_bold, false)
        arr.recycle()
    }


}
