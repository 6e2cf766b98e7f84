package au.com.eldeza.android

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list one item at a time; MainActivity uses it to page through the current orders.
 */
class SnapHelperAttacher {
    private val snapHelper = PagerSnapHelper()
    private var recyclerView: RecyclerView? = null

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /** Re-attaches after the list jumped without animation, so snapping restarts from there. */
    fun reset() {
        snapHelper.attachToRecyclerView(null)
        snapHelper.attachToRecyclerView(recyclerView)
    }

    fun scrollTo(position: Int) {
        recyclerView?.smoothScrollToPosition(position)
    }
}
