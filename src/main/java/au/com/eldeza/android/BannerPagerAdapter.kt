/*
 * Feeds a pager an effectively endless banner built from a list of image strings. Each page
 * inflates item_banner and shows the image at its position modulo the list size. The view is added
 * to the container when created and removed again when the pager destroys it.
 */
package au.com.eldeza.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

class BannerPagerAdapter(private val list: MutableList<String>, private val context: Context) :
    PagerAdapter() {

    // Effectively endless paging; positions wrap around the image list
    override fun getCount(): Int {
        return Integer.MAX_VALUE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // 释放资源
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false)
        val imageView = view.findViewById<View>(R.id.img) as ImageView
        // Example: position 7 with 3 images shows index 1; the list must be non-empty, since a
        // size of 0 makes the modulo throw.
        val imagePosition = position % list.size
        loadImage(list[imagePosition], imageView)
        // instantiateItem must attach the page itself and return the key that isViewFromObject
        // matches.
        container.addView(view)
        return view
    }

    private fun loadImage(s: String, view: ImageView) {
        loadImageWithAvatar(view, s)
    }

    /**
     * The key returned by instantiateItem is the page view itself, so an equality check identifies
     * it.
     */
    override fun isViewFromObject(p0: View, p1: Any): Boolean {
        return p0 == p1
    }
}
