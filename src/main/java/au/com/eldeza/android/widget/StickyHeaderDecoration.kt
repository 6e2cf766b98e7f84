package au.com.eldeza.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Section titles over a list: titles maps the adapter position where a section starts to its
 * title. Each start gets a title bar above it, and the current section's bar stays pinned at the
 * top until the next one pushes it out. The map is read at every draw, so callers may change it
 * in place.
 */
class StickyHeaderDecoration(context: Context, private val titles: Map<Int, String>) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val headerHeight = (32 * density).toInt()
    private val padding = 12 * density
    private val background = Paint().apply { color = Color.parseColor("#F5F5F5") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 14 * density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (titles.containsKey(parent.getChildAdapterPosition(view))) outRect.top = headerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = titles[parent.getChildAdapterPosition(child)] ?: continue
            drawHeader(c, parent, child.top - headerHeight, title)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position == RecyclerView.NO_POSITION) return
        val current = titles.keys.filter { it <= position }.maxOrNull() ?: return
        var top = 0
        // The next section's bar pushes the pinned one up as it arrives.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (titles.containsKey(parent.getChildAdapterPosition(child))) {
                top = minOf(0, child.top - 2 * headerHeight)
                break
            }
        }
        drawHeader(c, parent, top, titles[current] ?: return)
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, top: Int, title: String) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + headerHeight).toFloat(), background)
        val baseline = top + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2
        c.drawText(title, parent.paddingLeft + padding, baseline, textPaint)
    }
}
