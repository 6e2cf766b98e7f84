// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout), which is not served:
// a layout that pulls its content down to refresh and up to load more, tells its listeners, and
// closes again when the app calls finishRefresh / finishLoadMore. Own code, only the members the
// app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader header;
    private View content;
    private final TextView footer;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSet = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    private int spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The footer is a plain TextView with fixed English text rather than a RefreshFooter, so
        // unlike the library's footer it is never told of drag progress or state changes; its text
        // changes only through setNoMoreData.
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        footer.setPadding(0, pad, 0, pad);
        footer.setText("Loading…");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
            else if (content == null) content = child;
        }
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content != null) {
            content.setOnScrollChangeListener((v, x, y, ox, oy) -> autoLoadMoreIfAtEnd());
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSet) enableLoadMore = true;
        return this;
    }

    @Override public ViewGroup getLayout() { return this; }

    @Override public SmartRefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }

    @Override public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSet = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) { enableAutoLoadMore = enabled; return this; }

    @Override public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setText(noMore ? "No more data" : "Loading…");
        return this;
    }

    @Override public SmartRefreshLayout finishRefresh() { return finishRefresh(0); }

    @Override public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            int stay = header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animateTo(0, RefreshState.None), Math.max(stay, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override public SmartRefreshLayout finishLoadMore() { return finishLoadMore(0); }

    @Override public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Loading) return;
            setState(RefreshState.LoadFinish);
            animateTo(0, RefreshState.None);
        }, Math.max(delayed, 0));
        return this;
    }

    @Override public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore(0);
    }

    @Override public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        post(this::startRefreshing);
        return true;
    }

    private void startRefreshing() {
        setState(RefreshState.Refreshing);
        animateTo(header.getView().getMeasuredHeight(), null);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        animateTo(-footer.getMeasuredHeight(), null);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void autoLoadMoreIfAtEnd() {
        View target = scrollTarget();
        if (enableLoadMore && enableAutoLoadMore && !noMoreData && state == RefreshState.None
                && target != null && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            startLoading();
        }
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        header.onStateChanged(this, old, newState);
    }

    /** The view that scrolls: the content itself or the first scrolling view inside it. */
    private View scrollTarget() {
        if (content == null) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != RefreshState.None || Math.abs(dy) < touchSlop) break;
                View target = scrollTarget();
                if (target == null) break;
                if (dy > 0 && enableRefresh && !target.canScrollVertically(-1)) dragging = true;
                else if (dy < 0 && enableLoadMore && !noMoreData && !target.canScrollVertically(1)) dragging = true;
                if (dragging) downY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return true;
                moveSpinner((int) ((ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int offset) {
        int headerHeight = header.getView().getMeasuredHeight();
        int footerHeight = footer.getMeasuredHeight();
        if (offset > 0 && enableRefresh) {
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && enableLoadMore) {
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            offset = 0;
            setState(RefreshState.None);
        }
        applySpinner(offset);
        // Only pulls down, with an offset of zero or more, reach the header's onMoving; the
        // library also reports pull-up moves to its footer, which the TextView footer here cannot
        // receive.
        if (offset >= 0) header.onMoving(true, headerHeight == 0 ? 0f : offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) startRefreshing();
        else if (state == RefreshState.ReleaseToLoad) startLoading();
        else animateTo(0, RefreshState.None);
    }

    private void applySpinner(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }

    private void animateTo(int target, RefreshState endState) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> applySpinner((Integer) a.getAnimatedValue()));
        if (endState != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    setState(endState);
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        if (content != null && (content.getMeasuredHeight() != getMeasuredHeight() || content.getMeasuredWidth() != getMeasuredWidth())) {
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (child == content) child.layout(0, 0, width, height);
            else if (child == footer) child.layout(0, height, width, height + h);
            else if (header != null && child == header.getView()) child.layout(0, -h, width, 0);
        }
    }
}
