/*
 * A LinearLayout whose extra behaviour is switched by isLinerFunc: when true it acts as a plain
 * LinearLayout, and when false it caps the number of children at maxChildCount and pins the
 * orientation to horizontal.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class FlowHorizonLinearLayout : LinearLayout {
    @get:JvmName("getIsLinerFunc")
    @set:JvmName("setIsLinerFunc")
    var isLinerFunc = true
    /**
     * Upper bound on children, used only when isLinerFunc is false; the setter ignores zero and
     * negative values, so setting 0 keeps the previous limit.
     */
    var maxChildCount = Integer.MAX_VALUE
        set(value) {
            if (value > 0)
                field = value
        }

    constructor(context: Context) : super(context) {
        initAttrs(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs, defStyleAttr)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {}

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (this.isLinerFunc) {
            super.addView(child, index, params)
        } else if (super.getChildCount() < this.maxChildCount) {
            super.addView(child, index, params)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (this.isLinerFunc) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

    override fun requestLayout() {
        super.requestLayout()
    }

    public override fun setOrientation(orientation: Int) {
        if (this.isLinerFunc) {
            super.setOrientation(orientation)
        } else {
            super.setOrientation(LinearLayout.HORIZONTAL)
        }

    }
}
