/*
 * Shows a RecyclerView with a row of page dots and turns free horizontal scrolling into page
 * snapping. setPaging splits the items into pages and rebuilds the dots. While the list moves, the
 * scroll listener sums dx. Once the list is idle, it snaps to the start of the next, previous or
 * same page, and setCurrentPage then moves the selected dot. currentPage, pageSize, pageCount and
 * scrollDistance are shared by these steps, and canScroll turns snapping off.
 */
package au.com.eldeza.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.R

class SlideView : LinearLayout {

    lateinit private var recycler: RecyclerView
    lateinit private var indicator: LinearLayout
    private var selectedRes: Int = 0
    private var unselectedRes: Int = 0
    private var indicatorMargin: Int = 0
    private var currentPage = 0

    /**
     * Stays 2 without attributes; with attributes it takes the styled value, which defaults to 0.
     */
    private var pageCount = 2
    /**
     * Horizontal distance gathered since the last snap, positive when moving forward.
     */
    private var scrollDistance = 0


    private val tag = this.javaClass.simpleName
    private var pageSize = 10


    /**
     * When false, both scroll callbacks return at once, so nothing is gathered or snapped.
     */
    var canScroll = true

    fun getReccyler(): RecyclerView {
        return recycler
    }

    fun setPaging(count: Int, size: Int) {
        // Rounds up so a partial last page gets its own dot; 25 items at size 10 give 3 pages.
        this.pageCount = Math.ceil(count.toDouble() / size).toInt()
        currentPage = 0
        pageSize = size
        updateIndicator(context)
    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Attributes come first so the images, margin and page count are known. Inflation precedes the
     * listener setup, because updateIndicator needs the indicator view.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        readAttributes(context, attrs)
        inflateViews(context)
        addScrollListener(context)
    }

    private fun inflateViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.slide_view, this, true).apply {
            recycler = findViewById(R.id.slideRecycler)
            indicator = findViewById(R.id.indicatorLayout)
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        // Values are read by index in the SlideView styleable: 0 margin, 1 selected image, 2
        // unselected image, 3 page count. A missing value falls back to 0.
        context.obtainStyledAttributes(attrs, R.styleable.SlideView).apply {
            selectedRes = getResourceId(1, 0)
            unselectedRes = getResourceId(2, 0)
            indicatorMargin = getDimensionPixelSize(0, 0)
            pageCount = getInt(3, 0)
        }.recycle()
    }

    private fun addScrollListener(context: Context) {
        // With fewer than two pages, the listener ignores scrolling until setPaging gives more.
        updateIndicator(context)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!canScroll || this@SlideView.pageCount < 2) return
                // GridLayoutManager extends LinearLayoutManager, so both branches give a
                // LinearLayoutManager; any other manager fails the cast and throws.
                var layoutManager = if (recyclerView.layoutManager is LinearLayoutManager) {
                    recyclerView.layoutManager as LinearLayoutManager
                } else {
                    recyclerView.layoutManager as GridLayoutManager
                }
                //层数
                val count = 2
                val total = layoutManager.itemCount
                // With count 2, this is one page ahead, clamped to the item count. With pageSize
                // 10, currentPage 1 and 25 items, end is 20, start 0 and cStart 10; on page 2, end
                // clamps to 25.
                val nStart = (this@SlideView.currentPage + count - 1) * this@SlideView.pageSize
                val end = if (nStart > total) total else nStart
                val lStart = (this@SlideView.currentPage - count + 1) * this@SlideView.pageSize
                val start = if (lStart < 0) 0 else lStart
                val cStart = this@SlideView.currentPage * this@SlideView.pageSize

                // Snaps only once the list is idle after moving. More than 200 px either way moves
                // one page, and less returns to the current page's start.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && this@SlideView.scrollDistance != 0) {
                    if (this@SlideView.scrollDistance >= 0) {
                        //next
                        if (this@SlideView.scrollDistance > 200) {
                            layoutManager.scrollToPositionWithOffset(end, 0)
                            // On the last page the target is past the dots, so setCurrentPage
                            // ignores it and currentPage stays.
                            this@SlideView.setCurrentPage(this@SlideView.currentPage + count - 1)
                        } else {
                            layoutManager.scrollToPositionWithOffset(cStart, 0)
                            this@SlideView.setCurrentPage(this@SlideView.currentPage)
                        }
                    } else {
                        //last
                        if (this@SlideView.scrollDistance < -200) {
                            layoutManager.scrollToPositionWithOffset(start, 0)
                            this@SlideView.setCurrentPage(this@SlideView.currentPage - count + 1)
                        } else {
                            layoutManager.scrollToPositionWithOffset(cStart, 0)
                            this@SlideView.setCurrentPage(this@SlideView.currentPage)
                        }
                    }
                    this@SlideView.scrollDistance = 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!canScroll || this@SlideView.pageCount < 2) return
                // Movement reported while the list is idle is not added.
                if (recyclerView.scrollState!= RecyclerView.SCROLL_STATE_IDLE) {
                    this@SlideView.scrollDistance += dx
                }
            }

        })
    }

    /**
     * Returns true when the row is hidden for fewer than two pages. Otherwise it returns false
     * after adding one dot per page, with the first selected and every later dot offset by
     * indicatorMargin.
     */
    private fun updateIndicator(context: Context): Boolean {
        indicator.removeAllViews()
        if (pageCount < 2) {
            indicator.visibility = View.GONE
            return true
        }
        indicator.visibility = View.VISIBLE
        for (index in 0 until pageCount) {
            val imageView = ImageView(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                when (index) {
                    0 -> imageView.setImageResource(selectedRes)
                    else -> {
                        imageView.setImageResource(unselectedRes)
                        leftMargin = indicatorMargin
                    }
                }
                indicator.addView(imageView, this)
            }
        }
        return false
    }

    //页码从0代开始
    private fun setCurrentPage(page: Int) {
        // Only the neighbouring dots are reset, which suffices because a snap moves at most one
        // page; out-of-range pages change nothing.
        val count = indicator.childCount
        if (page < count && page >= 0) {
            currentPage = page
            (indicator.getChildAt(page) as ImageView).setImageResource(selectedRes)
            if (page - 1 >= 0) {
                (indicator.getChildAt(page - 1) as ImageView).setImageResource(unselectedRes)
            }
            if (page + 1 <= count - 1) {
                (indicator.getChildAt(page + 1) as ImageView).setImageResource(unselectedRes)
            }
        }
    }
}
