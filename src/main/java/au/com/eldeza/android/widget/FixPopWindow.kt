/*
 * Subclasses PopupWindow so that each of the three showAsDropDown overloads first sets the popup
 * height from the anchor's position and then shows the popup as usual.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.PopupWindow

// Limits the popup height to the screen space below the anchor, except on API 24.
class FixPopWindow : PopupWindow {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor() : super()
    constructor(width: Int, height: Int) : super(width, height)
    constructor(contentView: View, width: Int, height: Int): super(contentView, width, height)

    override fun showAsDropDown(anchor: View) {
        // API 24 (N) skips the adjustment and keeps whatever height was set before.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Height is the display height minus the anchor's visible bottom: on a 1920 px display
            // with the anchor ending at 400, the popup gets 1520 px.
            height = anchor.resources.displayMetrics.heightPixels - rect.bottom
        }
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            height = anchor.resources.displayMetrics.heightPixels - rect.bottom
        }
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            val rect = Rect()
            // On every other API level a null anchor throws here.
            anchor!!.getGlobalVisibleRect(rect)
            height = anchor.resources.displayMetrics.heightPixels - rect.bottom
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
}
