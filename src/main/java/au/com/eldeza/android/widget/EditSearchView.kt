/*
 * Builds a search box by inflating layout_edit_search into this LinearLayout and styling its
 * container, icon and EditText. Construction reads the styled attributes into fields, inflates the
 * views and then applies the fields to them. The order matters: applying before inflation would
 * touch uninitialized lateinit views. The public setters update both the field and the view, and
 * the keyboard's search action calls searchListener.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.eldeza.android.R

class EditSearchView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle), TextView.OnEditorActionListener {

    private var backgroundRes: Int = 0
    private var iconRes: Int = 0
    private var hintColor: Int = Color.LTGRAY
    private var textColor: Int = Color.WHITE
    private var hintSearch: String? = null
    private var centerContent: Boolean = false
    var searchListener: (() -> Unit)? = null

    private lateinit var contentLayout: LinearLayout
    private lateinit var searchIcon: ImageView
    lateinit var et: EditText

    constructor(context: Context) : this(context, null, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    /**
     * Every constructor goes through here; the secondary ones pass defStyle 0.
     */
    init {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        readAttributes(context, attrs)
        inflateLayout(context)
        applyAttributes(context)
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_search, this, true).apply {
            // The !! turns an id missing from the layout into an immediate NullPointerException.
            contentLayout = findViewById<LinearLayout>(R.id.pLayout)!!
            searchIcon = findViewById<ImageView>(R.id.iv)!!
            et = findViewById<EditText>(R.id.et)!!
        }
        et.setOnEditorActionListener(this)
    }

    var hint: String
        get() = et.hint?.toString() ?: ""
        set(hint) {
            // Empty strings are ignored, so this property cannot clear a hint set earlier.
            if (hint.isEmpty()) return
            hintSearch = hint
            et.hint = hint
        }

    var txt: String
        get() = et.text.toString()
        set(key) {
            et.setText(key)
        }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes only the search action; other actions fall back to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchListener?.invoke()
            return true
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While et is not clickable, every touch is intercepted here and never reaches the
        // EditText.
        return !et.isClickable || super.onInterceptTouchEvent(ev)
    }

    override fun setBackgroundResource(resid: Int) {
        // The id is also recorded when applyAttributes calls this during construction.
        backgroundRes = resid
        super.setBackgroundResource(resid)
    }

    fun setHintColor(color: Int) {
        this.hintColor = color
        et.setHintTextColor(color)
    }

    fun setIconSearch(icon: Int) {
        iconRes = icon
        searchIcon.setImageResource(icon)

    }

    fun setTextColor(color: Int) {
        textColor = color
        et.setTextColor(textColor)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attrs the fields keep their initial values, and applyAttributes applies those.
        attrs ?: return
        // Indices refer to the attributes of the EditSearchView styleable.
        context.obtainStyledAttributes(attrs, R.styleable.EditSearchView).apply {
            backgroundRes = getResourceId(0, R.drawable.search_view_bg)
            iconRes = getResourceId(4, R.mipmap.ic_search)
            // If attribute 3 is unset, getString returns null and no hint is shown.
            hintSearch = getString(3)
            hintColor = getColor(2, Color.LTGRAY)
            textColor = getColor(5, Color.WHITE)
            centerContent = getBoolean(1, false)
            recycle()
        }
    }

    private fun applyAttributes(context: Context) {
        setBackgroundResource(backgroundRes)
        // Centering is only ever switched on; false leaves the inflated gravity as it is.
        if (centerContent) {
            contentLayout.gravity = Gravity.CENTER
        }
        searchIcon.setImageResource(iconRes)
        et.hint = hintSearch
        et.setHintTextColor(hintColor)
        et.setTextColor(textColor)
    }

}
