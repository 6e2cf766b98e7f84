/*
 * Lets the user pull the whole coordinator down by raising its top margin while its AppBarLayout
 * is fully expanded, then either snaps it back or animates it further down. It must sit in a
 * RelativeLayout and its first child must be an AppBarLayout; updateContentHeight also needs a
 * second child. onInterceptTouchEvent claims a downward drag, and onTouchEvent grows pullOffset
 * and applies it as the top margin. On release the view either returns to savedTopMargin or goes
 * through animateSettle. canPullTag switches all of this on, and updateContentHeight should run
 * before a pull so that savedTopMargin and appbarBottom hold laid-out values.
 */
package au.com.eldeza.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import au.com.eldeza.android.getWindowService
import com.google.android.material.appbar.AppBarLayout
import au.com.eldeza.android.R

class CustomCoordinatorLayout : CoordinatorLayout, AppBarLayout.OnOffsetChangedListener {

    private val childViews = ArrayList<View>()

    private lateinit var context: Context

    private var verticalOffset = 0

    private var contentHeight = 0

    private var touchDownY = 0f

    private var dragging = false

    private var animator: ValueAnimator? = null

    private var lastAnimTime: Long = 0

    private var appbarBottom = 0

    private var savedTopMargin = 0

    private var pullOffset = 0

    /**
     * Pull distance in pixels that a release must exceed to settle downward instead of snapping
     * back.
     */
    private var pullThreshold = 400

    private var pullStartY = 0f

    /**
     * Receives app bar offsets (0 when fully expanded, negative while collapsing), except while
     * dragging is set.
     */
    var topListener: ((Int) -> Unit)? = null
    var animOverListener: (() -> Unit)? = null

    private var firstLayout = true
    var canPullTag = false
    private var settling = false

    constructor(con: Context) : super(con) {
        initContext(con, null)
    }

    constructor(con: Context, attrs: AttributeSet) : super(con, attrs) {
        initContext(con, attrs)
    }

    constructor(con: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        con,
        attrs,
        defStyleAttr
    ) {
        initContext(con, attrs)
    }

    /**
     * Reassigning layoutParams makes the parent lay this view out again with the new margin.
     */
    private fun applyTopMargin() {
        (layoutParams as RelativeLayout.LayoutParams).apply {
            topMargin = pullOffset
            layoutParams = this
        }
    }

    private fun restoreTopMargin() {
        (layoutParams as RelativeLayout.LayoutParams).apply {
            topMargin = savedTopMargin
            layoutParams = this
            resetPullOffset()
        }
    }

    private fun resetPullOffset() {
        pullOffset = 0
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Children are cached in order, and a first child that is not an AppBarLayout throws here.
     * Before the first layout, bottom is still 0, so updateContentHeight refreshes appbarBottom.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        childViews.clear()
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            childViews.add(view)
        }
        (childViews[0] as AppBarLayout).addOnOffsetChangedListener(this)
        appbarBottom = childViews[0].bottom
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!canPullTag) return super.onInterceptTouchEvent(ev)
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val bottom = childViews[0].bottom
                // A move counts as a pull only when it goes downward while the app bar is fully
                // expanded (offset 0) and not above its recorded bottom; returning true routes the
                // rest of the gesture to onTouchEvent.
                if (bottom >= appbarBottom && ev.y > touchDownY && verticalOffset == 0) {
                    pullStartY = ev.y
                    dragging = true
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                touchDownY = 0f
                // dragging stays set for 200 ms after release, so offset changes from the app bar
                // settling do not reach topListener.
                postDelayed({
                    dragging = false
                }, 200)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (firstLayout) firstLayout = false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!canPullTag) return super.onTouchEvent(ev)
        when (ev!!.action) {
            MotionEvent.ACTION_MOVE -> {
                if (ev.y > pullStartY) {
                    // Adds the full distance from the touch-down point on every move, not the
                    // change since the last event: a touch down at y=100 followed by moves to 110
                    // and 120 gives 10, then 10 + 20 = 30.
                    pullOffset += (ev.y - touchDownY).toInt()
                    if (pullOffset < 0) {
                        (childViews[0] as AppBarLayout).setExpanded(true)
                        restoreTopMargin()
                        // Re-dispatching the event as ACTION_DOWN starts a fresh gesture, so the
                        // children can take over scrolling.
                        ev.action = MotionEvent.ACTION_DOWN
                        dispatchTouchEvent(ev)
                        return false
                    }
                    applyTopMargin()
                }
            }
            MotionEvent.ACTION_UP -> {
                (childViews[0] as AppBarLayout).setExpanded(true)
                // The app bar is expanded again on release; a pull of 450 exceeds the 400
                // threshold and animates down, while a pull of 300 snaps back to savedTopMargin.
                if (pullOffset > pullThreshold) {
                    animateSettle(true)
                } else {
                    restoreTopMargin()
                    postDelayed({
                        dragging = false
                    }, 200)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setAppbarBottomChange(diff: Int) {
        // Diffs larger than appbarBottom are ignored so it never drops below zero: 300 with a diff
        // of 100 becomes 200, and with a diff of 400 it stays 300.
        if (diff > appbarBottom) return
        appbarBottom -= diff
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        verticalOffset = offset
        if (dragging) return
        topListener?.invoke(offset)
    }

    // Animates the top margin after a pull: towards this view's bottom when expand is true,
    // otherwise from the bottom back to the saved top margin.
    fun animateSettle(expand: Boolean) {
        if (!canPullTag) return
        val current = System.currentTimeMillis()
        // Calls within 200 ms of the last accepted one are ignored.
        if (current - lastAnimTime > 200) {
            lastAnimTime = current
            // The animator and its listener are created once; later calls cancel any running
            // animation and reuse it.
            animator?.let {
                it.cancel()
            } ?: kotlin.run {
                animator = ValueAnimator()
                animator!!.interpolator = LinearInterpolator()
                animator!!.addUpdateListener {
                    (it.animatedValue as? Int)?.let { value ->
                        (layoutParams as RelativeLayout.LayoutParams).apply {
                            topMargin = value
                            layoutParams = this
                        }
                    }
                    if (it.currentPlayTime > 500) {
                        settling = false
                    }
                }
            }
            animator!!.duration = 500
            if (expand) {
                (childViews[0] as AppBarLayout).setExpanded(true)
                // Animates from the current pull offset to this view's bottom edge in its parent.
                // pullOffset can be reset right after start because the start value has already
                // been passed to the animator.
                animator!!.setIntValues(pullOffset, bottom)
                animator!!.start()
                resetPullOffset()
                // The listener fires as the animation starts, not when it ends.
                animOverListener?.invoke()
            } else {
                (childViews[0] as AppBarLayout).setExpanded(true)
                animator!!.setIntValues(bottom, savedTopMargin)
                animator!!.start()
                resetPullOffset()
                animOverListener?.invoke()
            }
            // 700 ms covers the 500 ms animation plus 200 ms before topListener receives offsets
            // again.
            postDelayed({
                dragging = false
            }, 700)
        }

    }

    private fun initContext(context: Context, attrs: AttributeSet?) {
        this.context = context
    }

    // Stores the current margins and, when reCalculate is set, sizes the second child to the
    // screen height minus the app bar's first child and the given spacing.
    fun updateContentHeight(itemSpacing: Int = resources.getDimension(R.dimen.coordinator_item_spacing).toInt(), reCalculate: Boolean = false) {
        (layoutParams as RelativeLayout.LayoutParams).apply {
            // This is the margin that restoreTopMargin and the collapse animation return to.
            savedTopMargin = this.topMargin
        }
        appbarBottom = childViews[0].bottom
        if (reCalculate) {
            val point = Point()
            context.getWindowService().defaultDisplay.getSize(point)
            val metrics = DisplayMetrics()
            context.getWindowService().defaultDisplay.getRealMetrics(metrics)
            val screenHeight = metrics.heightPixels
            val appbarLayout: AppBarLayout = childViews[0] as AppBarLayout
            val tabLayout: View = appbarLayout.getChildAt(0)
            val tabHeight: Int = tabLayout.minimumHeight
            // With a 2400 px real screen height, a 150 px minimum height and 30 px spacing, the
            // content becomes 2220 px tall.
            contentHeight = screenHeight - tabHeight - itemSpacing
            childViews[1].layoutParams = childViews[1].layoutParams.apply {
                height = contentHeight
            }
        }
    }

}
