package au.com.eldeza.android.widget

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Shrinks the pages beside the current one: a page one full width away is drawn at minScale,
 * the current page at full size, and the scale changes linearly in between.
 */
class ZoomPageTransformer(private val minScale: Float) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = Math.min(Math.abs(position), 1f)
        val scale = 1f - (1f - minScale) * offset
        page.scaleX = scale
        page.scaleY = scale
    }
}
