/*
 * Static view helpers callable from Java, setting a view's selected state or clipping it to a
 * rounded rectangle.
 */
package au.com.eldeza.android

import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

object ViewHelper {

    @JvmStatic
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    fun setRoundedOutline(view: View, radius: Float) {
        // Outline providers and outline clipping need API 21, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.outlineProvider = object : ViewOutlineProvider() {
                // Runs whenever the outline is queried, so the rectangle follows the view's
                // current width and height.
                override fun getOutline(targetView: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0,
                        targetView.width, targetView.height,
                        radius
                    )
                }
            }
            view.clipToOutline = true
        }
    }
}
