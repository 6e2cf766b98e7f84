/*
 * Renders a horizontal segmented control: a RadioGroup filled with one borderless RadioButton per
 * label, separated by thin divider views. Colours, backgrounds and text sizes come from XML
 * attributes in loadAttributes, which then builds the buttons; setContents replaces the labels and
 * rebuilds them. Each button's tag marks it as first (-1), middle (0) or last (1). The shared
 * onCheckedChanged listener uses that tag to pick the left drawable, the plain checked colour or
 * the right drawable, then switches the text colour and size.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import au.com.eldeza.android.R

class MultiButton : RadioGroup, CompoundButton.OnCheckedChangeListener {
    /**
     * These default labels are shown until setContents supplies a non-empty list. At least one
     * label must exist, since buildButtons always creates a last button from the final entry.
     */
    private var labels: MutableList<String> = mutableListOf("Left", "One", "Two", "Three", "Four", "Five", "Right")
    private var checkedLeftBackgroundRes :Int = 0
    private var checkedRightBackgroundRes :Int = 0
    private var defaultBackgroundRes :Int = 0
    private var checkedColor :Int = 0 // 选中背景颜色(无checkedLeftBackgroundRes与checkedRightBackgroundRes情况下)
    private var checkedTextColor :Int = Color.BLUE // 选中的文本颜色
    private var uncheckedTextColor :Int = Color.LTGRAY // 未选中的文本颜色
    private var checkedTextSize :Float = 14f // 选中的文本大小
    private var uncheckedTextSize :Float = 12f // 未选中的文本大小

    constructor(context: Context) : super(context) {
        loadAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs, 0)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes are read by their index within the MultiButton styleable, so the numbers
        // below must follow the order of that declaration.
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MultiButton)
        defaultBackgroundRes = styledAttrs.getResourceId(1, R.drawable.multi_button_bg) // RadioGroup背景色
        checkedLeftBackgroundRes = styledAttrs.getResourceId(0, R.drawable.multi_button_checked_first) // 第一按钮选中背景色
        checkedRightBackgroundRes = styledAttrs.getResourceId(2, R.drawable.multi_button_checked_last) // 最后一按钮选中背景色
        checkedColor = styledAttrs.getColor(3, Color.GRAY) // 选中背景色（其余按钮以及无checkedLeftBackgroundRes与checkedRightBackgroundRes情况下）
        checkedTextColor = styledAttrs.getColor(4, Color.BLUE) // 文本选中颜色，默认蓝色
        uncheckedTextColor = styledAttrs.getColor(6, Color.LTGRAY) // 文本未选中颜色，默认亮灰色
        // getDimension returns pixels while the textSize setter takes sp, so the value is divided
        // by scaledDensity. For example, 28px at a scaledDensity of 2 gives 14sp. Without the
        // attribute, the 14sp default is used directly.
        checkedTextSize = if (styledAttrs.hasValue(5)) styledAttrs.getDimension(5, 14f) / context.resources.displayMetrics.scaledDensity else 14f // 文本选中大小，默认14
        uncheckedTextSize = if (styledAttrs.hasValue(7)) styledAttrs.getDimension(7, 12f) / context.resources.displayMetrics.scaledDensity else 12f // 文本未选中大小，默认12
        styledAttrs.recycle()
        setBackgroundResource(defaultBackgroundRes)
        // This must run after the fields above are set, because buildButtons reads the unchecked
        // text colour and size, and checkedColor for the dividers.
        buildButtons(context)
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val position = buttonView!!.tag as Int
        when {
            position < 0 -> {
                if (isChecked) buttonView.setBackgroundResource(checkedLeftBackgroundRes) // 选中背景色left
                else buttonView.setBackgroundColor(Color.TRANSPARENT) // 不选中为透明
            }
            position > 0 -> {
                if (isChecked) buttonView.setBackgroundResource(checkedRightBackgroundRes)
                else buttonView.setBackgroundColor(Color.TRANSPARENT)
            }
            else -> {
                if (isChecked) buttonView.setBackgroundColor(checkedColor)
                else buttonView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        updateButtonStyle(buttonView, isChecked)
    }

    /**
     * An empty list is ignored and the previous labels stay. Otherwise every existing button is
     * discarded and rebuilt unchecked, so the current selection is lost.
     */
    fun setContents(arrays: List<String>) {
        if (arrays.isEmpty()) return
        labels.clear()
        labels.addAll(arrays)
        buildButtons(context)
    }

    private fun buildButtons(context: Context) {
        removeAllViews()
        orientation = LinearLayout.HORIZONTAL
        // The loop covers every label but the last, adding a button and a 2px divider for each;
        // the final label is built separately below, so no divider trails it. With the seven
        // default labels this gives six buttons, six dividers and the last button, 13 children in
        // all. With one label the loop is skipped and only the last-style button, tag 1, remains.
        for (i in 0 until labels!!.size - 1) {
            val button = RadioButton(context)
            button.setOnCheckedChangeListener(this) // 设置监听事件
            button.setButtonDrawable(0) // 去除圆形按钮
            button.gravity = Gravity.CENTER
            if (i == 0) { // 设定第一个按钮样式
                button.tag = -1 // 根据tag判断左右边按钮
                button.setBackgroundColor(Color.TRANSPARENT)
                button.textSize = uncheckedTextSize
                button.setTextColor(uncheckedTextColor)
            } else {
                button.tag = 0 // 根据tag判断左右边按钮
                button.setBackgroundColor(Color.TRANSPARENT) // 其余透明背景
                button.textSize = uncheckedTextSize // 未选中
                button.setTextColor(uncheckedTextColor)
            }
            button.text = labels!![i]
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f)
            addView(button, params)
            val divider = View(context) // 按钮中间加入分隔线
            divider.setBackgroundColor(checkedColor) // 分隔线颜色
            val dividerLayoutParams = LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT)
            addView(divider, dividerLayoutParams)
        }
        val button = RadioButton(context)
        button.tag = 1 // 最后一个按钮
        button.setOnCheckedChangeListener(this)
        button.setButtonDrawable(0)
        button.gravity = Gravity.CENTER
        button.setBackgroundColor(Color.TRANSPARENT)
        button.textSize = uncheckedTextSize
        button.setTextColor(uncheckedTextColor)
        button.text = labels!![labels!!.size - 1]
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f)
        addView(button, params)
    }

    /**
     * Only the text styling changes here; onCheckedChanged sets the background before calling
     * this.
     */
    private fun updateButtonStyle(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            button.textSize = checkedTextSize
            button.setTextColor(checkedTextColor)
        } else {
            button.textSize = uncheckedTextSize
            button.setTextColor(uncheckedTextColor)
        }
    }

}
