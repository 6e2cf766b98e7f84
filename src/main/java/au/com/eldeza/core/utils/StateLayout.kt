/*
 * Overlays a loading, error or empty view on a FrameLayout, or fades them all out. The show
 * methods set loadingRequested and then state, whose setter calls applyState. applyState posts its
 * work, so the switch reads state only when it runs, and rapid successive calls all render the
 * latest state. Tapping the error view invokes onRetryListener.
 */
package au.com.eldeza.core.utils

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import au.com.eldeza.core.R

class StateLayout : FrameLayout, View.OnClickListener {
    var loadingView: View? = null
    var iv: ImageView? = null
    var errorView: View? = null
    var emptyView: View? = null
    var onRetryListener: ((StateLayout) -> Unit)? = null
    /**
     * The setter does not run for this initial value, so the views keep their inflated visibility
     * until a state is set; assigning state directly leaves loadingRequested unchanged.
     */
    var state = PageState.LOADING
        set(value) {
            field = value
            applyState()
        }
    // Only a loading state requested through showLoading() spins the icon
    private var loadingRequested = false
    private val animatorListener: HideViewsListener = HideViewsListener(this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_page_loading, null)
        // Throws if the loading layout has no view with id iv, or if that view is not an
        // ImageView.
        iv = loadingView?.let { it.findViewById<View>(R.id.iv) as ImageView }
        errorView = LayoutInflater.from(context).inflate(R.layout.layout_page_fail, null)
        errorView?.setOnClickListener(this)
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_page_empty, null)
        addView(errorView)
        addView(emptyView)
        // Added last, so it draws above the error and empty views.
        addView(loadingView)
    }

    private fun applyState() {
        post {
            when (state) {
                StateLayout.PageState.LOADING -> {
                    // resetViews hides all three views, so makeVisible must come after it.
                    resetViews()
                    makeVisible(loadingView)
                    if (loadingRequested) {
                        iv?.visibility = View.VISIBLE
                        // Rotates from 0 to 361 degrees about the icon's centre each second,
                        // repeating until resetViews clears it.
                        val ra = RotateAnimation(
                            0F, 361F,
                            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F
                        )
                        ra.duration = 1000
                        ra.repeatCount = Animation.INFINITE
                        iv?.startAnimation(ra)
                    }
                }
                StateLayout.PageState.ERROR -> {
                    resetViews()
                    makeVisible(errorView)
                }
                StateLayout.PageState.EMPTY -> {
                    resetViews()
                    makeVisible(emptyView)
                }
                StateLayout.PageState.DISMISS -> {
                    // Fade everything out; the listener hides the views afterwards
                    loadingView!!.animate().alpha(0f).setListener(animatorListener).start()
                    errorView!!.animate().alpha(0f).setListener(animatorListener).start()
                    emptyView!!.animate().alpha(0f).setListener(animatorListener).start()
                }
            }
        }
    }

    private fun resetViews() {
        // Stops a running DISMISS fade, whose end callback would otherwise hide the view this
        // state is about to show.
        loadingView?.animate()?.cancel()
        errorView?.animate()?.cancel()
        emptyView?.animate()?.cancel()
        iv?.clearAnimation()
        // Restores the alpha that a DISMISS fade leaves at 0; without this, a later state would
        // show a transparent view.
        loadingView?.alpha = 1f
        errorView?.alpha = 1f
        emptyView?.alpha = 1f
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    fun showLoading() {
        // Set before state, since the posted applyState reads this flag only when it runs.
        loadingRequested = true
        state = PageState.LOADING
    }

    fun showDismiss() {
        loadingRequested = false
        state = PageState.DISMISS
    }

    fun showEmpty() {
        loadingRequested = false
        state = PageState.EMPTY
    }

    fun showError() {
        loadingRequested = false
        state = PageState.ERROR
    }

    private fun makeVisible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Only the error view registers this listener, so this fires on retry taps.
        onRetryListener?.invoke(this)
    }

    enum class PageState {
        LOADING, EMPTY, ERROR, DISMISS
    }

    /**
     * One instance is shared by all three fades, so the end or cancellation of any one of them
     * hides every view.
     */
    class HideViewsListener(private val stateLayout: StateLayout) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            stateLayout.loadingView?.visibility = View.GONE
            stateLayout.errorView?.visibility = View.GONE
            stateLayout.emptyView?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator?) {
            stateLayout.loadingView?.visibility = View.GONE
            stateLayout.errorView?.visibility = View.GONE
            stateLayout.emptyView?.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }
}
