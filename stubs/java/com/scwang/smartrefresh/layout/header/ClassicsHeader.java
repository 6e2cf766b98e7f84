// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout), which is not served:
// the default header, one line of text that follows the state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * One grey centred line of text, padded 20 dp above and below, follows pull, release, refreshing
 * and finish; the library's header also shows an arrow, a progress icon and the last update time.
 */
public class ClassicsHeader extends InternalAbstract implements RefreshHeader {

    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        title = new TextView(context);
        title.setTextColor(Color.GRAY);
        title.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        title.setPadding(0, pad, 0, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        title.setText("Pull down to refresh");
    }

    /** Colour of the text. */
    public ClassicsHeader setAccentColor(int color) {
        title.setTextColor(color);
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh: title.setText("Pull down to refresh"); break;
            case ReleaseToRefresh: title.setText("Release to refresh"); break;
            case Refreshing: title.setText("Refreshing…"); break;
            default: break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        title.setText(success ? "Refreshed" : "Refresh failed");
        return 300;
    }
}
