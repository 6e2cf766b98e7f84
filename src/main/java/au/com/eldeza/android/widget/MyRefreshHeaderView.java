/*
 * Pull-to-refresh header for the SmartRefreshLayout library: it inflates a layout with an icon and
 * a status line, then sets the status text from the refresh state and the finish result. The
 * labels live in public static fields shared by every instance. Each label is loaded from string
 * resources only while it is still null, so a value assigned before construction is kept. The
 * remaining overrides pass straight through to InternalAbstract.
 */
package au.com.eldeza.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.eldeza.android.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyRefreshHeaderView extends InternalAbstract implements RefreshHeader {

    private TextView statusText;
    /**
     * Shared by all instances; assigning one changes the text that every header uses from then on.
     */
    public static String pullDownLabel;
    public static String loadingHintLabel;
    public static String refreshingLabel;
    public static String releaseLabel;
    public static String finishSuccessLabel;
    public static String finishFailLabel;
    public static String noMoreDataLabel;
    public static String footerHintLabel;

    public MyRefreshHeaderView(Context context) {
        this(context, null);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected MyRefreshHeaderView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 读取字符串资源
        if(pullDownLabel == null) {
            pullDownLabel = context.getString(R.string.refresh_header_pulling);
        }

        if (loadingHintLabel == null) {
            loadingHintLabel = context.getString(R.string.refresh_header_loading);
        }

        if (refreshingLabel == null) {
            refreshingLabel = context.getString(R.string.refresh_header_refreshing);
        }

        if (releaseLabel == null) {
            releaseLabel = context.getString(R.string.refresh_header_release);
        }

        if (finishSuccessLabel == null) {
            finishSuccessLabel = context.getString(R.string.refresh_header_finish);
        }

        if (finishFailLabel == null) {
            finishFailLabel = context.getString(R.string.refresh_header_failed);
        }

        if (noMoreDataLabel == null) {
            noMoreDataLabel = context.getString(R.string.refresh_footer_nothing);
        }

        if (footerHintLabel == null) {
            footerHintLabel = context.getString(R.string.refresh_footer_hint);
        }

        // Inflated into this view, so the status TextView is found in this view's own hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this);
        view.findViewById(R.id.request_agent_attachment_generic_type);
        ImageView icon = (ImageView) view.findViewById(R.id.refresh_icon);
        statusText = (TextView) view.findViewById(R.id.refresh_status);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only these three states change the text; any other state leaves the last label showing.
        switch (newState) {
            case PullDownToRefresh:
                // 下拉刷新
                statusText.setText(pullDownLabel);
                break;
            case Refreshing:
                // 刷新中
                statusText.setText(refreshingLabel);
                break;
            case ReleaseToRefresh:
                // 松开刷新
                statusText.setText(releaseLabel);
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Shows the success or failure label before delegating to the base class.
        if (success) {
            // 已经成功刷新
            statusText.setText(finishSuccessLabel);
        } else {
            statusText.setText(finishFailLabel);
        }
        super.onFinish(refreshLayout, success);
        // Returned to the refresh layout as the time in milliseconds it waits before closing the
        // header, which keeps the result label visible.
        return 500;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, final int _height, final int _extendHeight) {
        super.onMoving(isDragging, percent, offset, _height, _extendHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Scale asks the library to resize the header with the pull distance rather than slide it.
        return SpinnerStyle.Scale;
    }

    @Override
    public View getView() {
        return super.getView();
    }
}
