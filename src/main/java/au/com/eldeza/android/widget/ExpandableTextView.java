/*
 * Shows a block of text that, when it needs more than maxLines lines, is clipped to maxLines with
 * a bar and a mask beneath it. A tap on the text or the bar animates the whole view between the
 * clipped and full heights. setText marks the view for remeasuring. The next onMeasure measures
 * the text unclipped and records its full height; when clipped, it also records the view's height
 * and posts a runnable that records how much taller the view is than its text. onClick toggles the
 * expanded flag and runs ExpandAnimation, which resizes both the view and the text each frame from
 * those stored heights, with expanded true being the clipped state.
 */
package au.com.eldeza.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.eldeza.android.R;

/**
 * 可展开收起的文本view
 */

public class ExpandableTextView extends RelativeLayout implements View.OnClickListener {
    private int maxLines;
    private int animDuration;
    private int textSize;
    private float lineSpacingMultiplier;
    private String titleText;
    private String expandLabel;
    private String collapseLabel;
    /**
     * Starts true, which is the clipped state: onMeasure applies maxLines only while this is true.
     */
    private boolean expanded = true;
    private int textColor;
    protected TextView contentText;
    protected TextView expandText;
    protected ImageView arrowIcon;
    protected LinearLayout expandBar;
    protected View maskView;
    /**
     * Space the view takes beyond its text, such as the bar; the animation subtracts it from the
     * view height to get the text's max height.
     */
    private int heightOffset;
    /**
     * Unclipped text height in pixels, from calculateFullHeight; the opening animation grows the
     * view by the part of it that is hidden.
     */
    private int fullTextHeight;
    /**
     * Measured height of the whole view while clipped, used as the target when closing.
     */
    private int collapsedHeight;
    private OnExpandStateChangeListener expandListener;
    private SparseBooleanArray expandStates;
    /**
     * Posted rather than run inline, so both heights are read after the layout pass that follows
     * the measure.
     */
    private Runnable heightUpdater = new Runnable() {
        @Override
        public void run() {
            heightOffset = getHeight() - contentText.getHeight();
        }
    };
    /**
     * True from the start of a toggle until its animation ends; touches are intercepted meanwhile.
     */
    private boolean animating;
    /**
     * Set by setText so only the first measure after a text change does the two-pass measuring.
     */
    private boolean needsMeasure;
    private int position;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    public CharSequence getText() {
        if (contentText == null) return "";
        return contentText.getText();
    }

    @Override
    public void onClick(View v) {
        // The bar is shown only when the text needs more than maxLines lines, so taps on short
        // text are ignored.
        if (expandText.getVisibility() != VISIBLE) {
            return;
        }
        expanded = !expanded;

        expandText.setText(expanded ? expandLabel : collapseLabel);
        arrowIcon.setImageResource(R.mipmap.ic_expand_arrow);

        maskView.setVisibility(expanded ? VISIBLE : INVISIBLE);

        // mark collapse state
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        animating = true;
        ExpandAnimation animation;
        // Closing goes back to the height recorded in onMeasure. Opening grows the view by the
        // hidden part of the text: with a 300 px view, 240 px of visible text and a 600 px full
        // text, the target is 300 + 600 - 240 = 660.
        if (expanded) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), (getHeight() + fullTextHeight - contentText.getHeight()));
        }
        // Keeps the final frame applied until onAnimationEnd clears the animation; the height
        // itself is already written into the layout params.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                // notify
                if (expandListener != null) {
                    // Reports true when the text is now shown in full, since expanded true is the
                    // clipped state.
                    expandListener.onExpandStateChanged(contentText, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Drops any toggle still running, so the new one starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while animating keeps touches from reaching the text and bar, so no second
        // toggle starts mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skips the extra work unless the text changed; a GONE view, which is what empty text
        // gives, is measured normally.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        // Bar and mask are hidden for the first pass so the text is measured alone with no line
        // limit; if it fits in maxLines they stay hidden.
        expandBar.setVisibility(GONE);
        maskView.setVisibility(GONE);

        contentText.setMaxLines(Integer.MAX_VALUE);

        // measure text
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText.getLineCount() <= maxLines) {
            return;
        }
        // Taken before maxLines is applied, so it holds the height of all lines.
        fullTextHeight = calculateFullHeight(contentText);
        if (expanded) {
            contentText.setMaxLines(maxLines);
        }

        // measure height
        expandBar.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        // Second pass measures the view with the clipped text plus the visible bar, which gives
        // the clipped height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded) {
            contentText.post(heightUpdater);
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * 设置监听器
     *
     * @param listener listener
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    /**
     * 设置文本
     *
     * @param text text
     */
    public void setText(CharSequence text) {
        needsMeasure = true;
        // Drops the height an earlier toggle's animation fixed, so the new text is measured afresh.
        if (getLayoutParams() != null) getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Lifts the height cap an earlier animation may have set on the text.
        contentText.setMaxHeight(Integer.MAX_VALUE);
        contentText.setText(text);
        // Empty or null text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * 从属性文件里读取属性配置
     *
     * @param context context
     * @param attrs   attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The layout is attached to this view, and initViews looks up its children below.
        LayoutInflater.from(context).inflate(R.layout.layout_text_expandable, this, true);
        // Stays hidden until setText gives it non-empty text.
        setVisibility(GONE);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Reads styleable indices with defaults of 8 lines, 300 ms, 16 px, 1.0 line spacing and
        // opaque black.
        maxLines = typedArray.getInt(7, 8);
        animDuration = typedArray.getInt(0, 300);
        textSize = typedArray.getDimensionPixelSize(5, 16);
        lineSpacingMultiplier = typedArray.getFloat(2, 1f);
        textColor = typedArray.getColor(4, 0xFF000000);
        titleText = typedArray.getString(3);
        expandLabel = typedArray.getString(6);
        collapseLabel = typedArray.getString(1);

        // Default labels, used when the attributes are absent.
        if (expandLabel == null) expandLabel = "展开";
        if (collapseLabel == null) collapseLabel = "收起";

        typedArray.recycle();
        // The children exist once the layout above is inflated, also for a view made in code,
        // where onFinishInflate never runs.
        initViews();
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.expandable_text);
        // The text starts as the titleText attribute, so it shows before any setText.
        contentText.setText(titleText);
        contentText.setTextColor(textColor);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentText.setLineSpacing(0, lineSpacingMultiplier);
        contentText.setOnClickListener(this);
        expandBar = (LinearLayout) findViewById(R.id.expand_bar);
        maskView =  findViewById(R.id.maskView);
        arrowIcon = (ImageView) findViewById(R.id.expand_icon);
        expandText = (TextView) findViewById(R.id.expand_text);
        expandText.setText(expanded ? expandLabel : collapseLabel);
        arrowIcon.setImageResource(R.mipmap.ic_expand_arrow);

        expandBar.setOnClickListener(this);
    }

    /**
     * 计算文本高度
     *
     * @param layout layout
     * @return text height (TextView.getLineTop(lineCount) + padding)
     */
    private int calculateFullHeight(TextView layout) {
        // getLineTop(lineCount) is the bottom of the last line; adding the top and bottom compound
        // padding gives the TextView's full height. It needs a built text layout, which the
        // measure pass just before provides.
        return layout.getLayout().getLineTop(layout.getLineCount()) + layout.getCompoundPaddingTop() + layout.getCompoundPaddingBottom();
    }

    /**
     * 动画
     */
    class ExpandAnimation extends Animation {
        /**
         * Heights of the whole view at the start and the end; the duration is taken from
         * animDuration.
         */
        private final int startHeight, endHeight;
        private final View targetView;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float time, Transformation transformation) {
            int newHeight;
            // Linear in the interpolated time: from 300 to 660, time 0.5 gives 480, and with a 60
            // px heightOffset the text is capped at 420.
            newHeight = (int) (startHeight + (endHeight - startHeight) * time);
            contentText.setMaxHeight(newHeight - heightOffset);
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that the view's size changes while this runs.
            return true;
        }
    }


}
