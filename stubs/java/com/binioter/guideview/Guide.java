// Stand-in for GuideView (com.binioter:guideview), which is not served: a mask over the activity
// with a hole at the target view and the components below it; a tap dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class Guide {

    private final GuideBuilder builder;
    private boolean checkLocInWindow;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** Measure the target in window rather than screen coordinates. */
    public void setShouldCheckLocInWindow(boolean inWindow) {
        checkLocInWindow = inWindow;
    }

    public void show(Activity activity) {
        if (mask != null || builder.target == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        if (checkLocInWindow) builder.target.getLocationInWindow(at); else builder.target.getLocationOnScreen(at);
        RectF hole = new RectF(at[0], at[1], at[0] + builder.target.getWidth(), at[1] + builder.target.getHeight());
        mask = new MaskView(activity, hole);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) column.addView(c.getView(inflater));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) hole.left;
        lp.topMargin = (int) hole.bottom;
        mask.addView(column, lp);
        mask.setOnClickListener(v -> dismiss());
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private class MaskView extends FrameLayout {
        private final RectF hole;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(builder.alpha << 24);
            if (builder.overlayTarget) return;
            if (builder.graphStyle == 1) canvas.drawOval(hole, clear);
            else canvas.drawRect(hole, clear);
        }
    }
}
