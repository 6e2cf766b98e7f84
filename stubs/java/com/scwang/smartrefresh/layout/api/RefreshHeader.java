// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout), which is not served:
// a header view that follows the pull and the refresh state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();
    SpinnerStyle getSpinnerStyle();
    /** Called while the header is pulled; percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
    /** Returns how long (ms) the finished header stays before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
