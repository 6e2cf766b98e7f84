package au.com.eldeza.android

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a linear list a page of pageSize items at a time, the page's first item at the start edge.
 */
class SnapHelpFix : LinearSnapHelper() {
    var pageSize = 1

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        intArrayOf(if (layoutManager.canScrollHorizontally()) layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft else 0,
            if (layoutManager.canScrollVertically()) layoutManager.getDecoratedTop(targetView) - layoutManager.paddingTop else 0)

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return super.findSnapView(layoutManager)
        if (first == RecyclerView.NO_POSITION) return null
        val start = first / pageSize * pageSize
        // The nearer page start wins; past the middle of a page the next page is shown.
        val next = if (first - start >= (pageSize + 1) / 2) start + pageSize else start
        return layoutManager.findViewByPosition(next) ?: layoutManager.findViewByPosition(first)
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return RecyclerView.NO_POSITION
        if (first == RecyclerView.NO_POSITION) return first
        val forward = (if (layoutManager.canScrollHorizontally()) velocityX else velocityY) > 0
        val page = first / pageSize + if (forward) 1 else 0
        return minOf(page * pageSize, layoutManager.itemCount - 1)
    }
}
