/*
 * Cycles a list of strings through a ViewFlipper, one line at a time, with in and out animations
 * from resources. setTipList copies the strings and posts startLooping, which fills the first two
 * children and starts flipping. Each time an in-animation ends, the next string is written into a
 * reused child. obtainTipView picks children by index modulo 3, and each child carries the index
 * of its string as its tag.
 */
package au.com.eldeza.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字走马灯viewFlipper
 */

public class LooperTextView extends ViewFlipper {

    /**
     * 所有要显示出来的字符串
     */
    private List<String> tips;

    /**
     * 监听器
     */
    private View.OnClickListener clickListener;

    /**
     * Index of the string most recently given to a child; wraps to 0 past the end of the list.
     */
    private int currentIndex = 0;

    public LooperTextView(Context context) {
        super(context);
        initAnimations(context);
    }

    /**
     * 设置监听器
     *
     * @param listener listener
     */
    public void setListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置字符串要显示的列表
     *
     * @param _tips _tips
     */
    public void setTipList(final List<String> _tips) {
        if (this.tips == null) {
            this.tips = new ArrayList<>();
        }

        // An empty list is ignored, so the previous strings keep cycling.
        if (_tips.isEmpty()) {
            return;
        }
        this.tips.clear();
        this.tips.addAll(_tips);
        // Posted, so looping starts from the message queue rather than inside this call.
        scheduleSetup();
    }

    private void startLooping() {
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        // tips is not empty here, because setTipList returns before scheduling on an empty list.
        final TextView view = obtainTipView(tips.get(0));
        addView(view);
        if (tips.size() > 1) {
            currentIndex = 1;
            addView(obtainTipView(tips.get(1)));
        }

        if (tips.size() > 0) {
            startFlipping();
        }

        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // With three strings, index 1 becomes 2, then 3 wraps to 0, so the
                            // strings repeat in order.
                            currentIndex += 1;
                            if (currentIndex >= tips.size()) {
                                currentIndex = 0;
                            }

                            TextView nextView =
                                    obtainTipView(tips.get(currentIndex));
                            // A reused child that is already in the flipper is only relabelled,
                            // not added again.
                            if (nextView.getParent() == null) {
                                addView(nextView);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }
            );
        }
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAnimations(context);
    }

    private TextView obtainTipView(String tip) {
        // Picks the child after the displayed one, modulo 3, so while child 2 is showing, child 0
        // is reused. A missing child is created, and its styling is set only at creation.
        final int currentDisplayChild = getDisplayedChild() + 1;
        TextView tipView = (TextView) getChildAt(currentDisplayChild % 3);
        if (tipView == null) {
            tipView = new TextView(getContext());

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);

            tipView.setLayoutParams(lp);
            tipView.setCompoundDrawablePadding(10);
            tipView.setGravity(Gravity.CENTER_VERTICAL);
            tipView.setLines(1);
            tipView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tipView.setTextColor(Color.parseColor("#666666"));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }

        tipView.setOnClickListener(clickListener);
        tipView.setText(tip);
        tipView.setSingleLine(true);
        // The tag lets a click listener tell which string was tapped.
        tipView.setTag(currentIndex);
        return tipView;
    }

    private void initAnimations(Context context) {
        setInAnimation(context, au.com.eldeza.android.R.anim.looper_text_in);
        setOutAnimation(context, au.com.eldeza.android.R.anim.looper_text_out);
    }

    private void scheduleSetup() {
        post(new Runnable() {
            @Override
            public void run() {
                startLooping();
            }
        });
    }
}
