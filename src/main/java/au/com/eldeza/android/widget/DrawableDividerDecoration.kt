/*
 * Each item but the last gets a gap in getItemOffsets, and onDraw then paints that same gap twice:
 * first a rectangle in the paint colour, then the drawable over it. Both methods skip the same
 * views, so nothing is painted where no gap was reserved. The one drawable is reused for every
 * child, and its bounds are reset before each draw.
 */
package au.com.eldeza.android.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider after every item but the last: the drawable's size gives the divider's thickness (at
 * least 1 px), the colour fills it. orientation is the list's (RecyclerView.VERTICAL = 1 puts the
 * divider below each item, HORIZONTAL = 0 to its right).
 */
class DrawableDividerDecoration(private val orientation: Int, private val divider: Drawable, color: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }
    /**
     * A drawable with no intrinsic size reports -1, which the floor turns into 1 px; an intrinsic
     * height of 2 on a vertical list gives a 2 px gap.
     */
    private val size = maxOf(1, if (orientation == RecyclerView.VERTICAL) divider.intrinsicHeight else divider.intrinsicWidth)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position (for example, ones being removed) get no gap.
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            if (orientation == RecyclerView.VERTICAL) {
                // Adding the item's translation makes the divider move with the item while it
                // animates.
                val top = child.bottom + child.translationY.toInt()
                // In a vertical list the divider spans the list's width inside its padding, not
                // just the child's width.
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size)
            } else {
                val left = child.right + child.translationX.toInt()
                divider.setBounds(left, child.top, left + size, child.bottom)
            }
            // The colour goes down first, so the drawable's own pixels end up on top of it.
            c.drawRect(divider.bounds, paint)
            divider.draw(c)
        }
    }
}
