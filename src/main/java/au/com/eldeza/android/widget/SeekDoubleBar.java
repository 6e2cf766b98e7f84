/*
 * Range slider with two thumbs on one horizontal track, reporting both ends as percentages. Each
 * thumb is held both as the pixel x of its centre (lowPixel, highPixel) and as a percent
 * (lowPercent, highPercent). onMeasure and the setProgress methods turn percents into pixels,
 * while onTouchEvent moves pixels and then recomputes percents. onDraw paints the track, the
 * active segment between the thumbs and both thumbs. It then passes the rounded percents to the
 * listener, unless the last change came from a setProgress call.
 */
package au.com.eldeza.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import au.com.eldeza.android.R;

import java.math.BigDecimal;

@SuppressWarnings("all")
public class SeekDoubleBar extends View {
    private Drawable lowThumb, highThumb;//滑块对象
    private int thumbWidth;//滑块可视宽度
    private int thumbHeight;//滑块可视高度
    private int thumbOffset;//轨道高度

    /**
     * Thumb centres run from thumbWidth / 2 to thumbWidth / 2 + trackLength.
     */
    private double lowPixel = 0;
    private double highPixel = 0;
    /**
     * Travel of a thumb centre, which is the view width minus one thumb width: a 500 px view with
     * 40 px thumbs gives 460, so centres run from 20 to 480.
     */
    private int trackLength = 0;//轨道长度
    private int trackWidth;//轨道宽度
    private Paint trackPaint;//轨道画笔
    private int activeColor;//轨道激活（滑块覆盖到的）颜色
    private int inactiveColor;//轨道未激活（滑块没覆盖的）颜色

    /**
     * Top of the thumbs; it stays 0, so they sit at the top edge of the view.
     */
    private int trackTop = 0;
    private int touchedThumb = 0;//1代表最小值，2代表最大值，3代表最小值侧的轨道，4代表最大值侧的轨道，0代表中间段轨道

    /**
     * Drawable state applied to a held thumb, so a stateful drawable can show its pressed look.
     */
    private static final int[] PRESSED_STATE_SET = {//滑块被按下时的颜色状态数组
            android.R.attr.state_pressed,
            android.R.attr.state_window_focused
    };

    private static final int[] EMPTY_STATE_SET = {//滑块处于平常状态时的颜色状态数组
    };

    private double lowPercent = 0;//最小值百分比
    private double highPercent = 100;//最大值百分比

    /**
     * Reset to false only on ACTION_DOWN while a listener is set; until then, redraws do not
     * notify.
     */
    private boolean programmatic = false;//是否调用setProgressHigh/Low属性引起的改变,如果是，就不触发进度改变的回调

    private OnRangeChangeListener rangeListener;//最大最小值改变时的回调接口
    /**
     * 0.8 thumb widths (32 px for a 40 px thumb): the gap a dragged thumb keeps when pushed
     * against the other.
     */
    private double overlapGap;

    public SeekDoubleBar(Context context) {
        this(context, null);
    }

    public SeekDoubleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekDoubleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);

        lowThumb.setState(EMPTY_STATE_SET);
        highThumb.setState(EMPTY_STATE_SET);

        thumbWidth = lowThumb.getIntrinsicWidth();
        thumbHeight = lowThumb.getIntrinsicHeight();

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeWidth(10);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekDoubleBar);

        activeColor = typedArray.getColor(1, Color.GREEN);
        inactiveColor = typedArray.getColor(2, Color.LTGRAY);
        thumbOffset = typedArray.getDimensionPixelOffset(0, 20);
        // Two separate getDrawable calls give each thumb its own Drawable, so their bounds and
        // pressed states are set independently.
        lowThumb = typedArray.getDrawable(3);
        highThumb = typedArray.getDrawable(3);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);
        paint.setTextSize(20);

        // Centres a track of thickness thumbOffset on the thumbs: with 40 px thumbs and a 20 px
        // track it spans y 10 to 30.
        int lowBoundStart = trackTop + thumbHeight / 2 - thumbOffset / 2;
        int highBoundStart = trackTop + thumbHeight / 2 - thumbOffset / 2;

        trackPaint.setColor(inactiveColor);
        // The inactive track spans the full range of the thumb centres; the active part is painted
        // over it between the two centres.
        canvas.drawRect(thumbWidth / 2, lowBoundStart, trackWidth - thumbWidth / 2, lowBoundStart + thumbOffset, trackPaint);

        trackPaint.setColor(activeColor);
        canvas.drawRect((int) lowPixel, lowBoundStart, (int) highPixel, highBoundStart + thumbOffset, trackPaint);

        lowThumb.setBounds((int) (lowPixel - thumbWidth / 2), trackTop, (int) (lowPixel + thumbWidth / 2), trackTop + thumbHeight);

        lowThumb.draw(canvas);

        highThumb.setBounds((int) (highPixel - thumbWidth / 2), trackTop, (int) (highPixel + thumbWidth / 2), trackTop + thumbHeight);

        highThumb.draw(canvas);

        // Pixel to percent: with 40 px thumbs and trackLength 460, a centre at 135 gives (135 -
        // 20) * 100 / 460 = 25.0.
        double lowP = roundToTwoDecimals(((lowPixel - thumbWidth / 2) * 100) / trackLength);
        double hightP = roundToTwoDecimals(((highPixel - thumbWidth / 2) * 100) / trackLength);

        // Runs on every draw, so the listener can hear the same range more than once.
        if (rangeListener != null && !programmatic) {
            rangeListener.onRangeChanged(this, lowP, hightP);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the height fits the thumbs plus
        // 2 px.
        int w = measureSize(widthMeasureSpec);

        trackWidth = w;
        highPixel = trackWidth - thumbWidth / 2;
        lowPixel = thumbWidth / 2;
        trackLength = w - (thumbWidth);
        overlapGap = thumbWidth * 8.0 / 10.0;
        // Positions are rebuilt from lowPercent/highPercent, which setProgressLow/High and
        // touches change.
        lowPixel = roundToTwoDecimals((lowPercent / 100) * trackLength) + (thumbWidth / 2);
        highPixel = roundToTwoDecimals((highPercent / 100) * trackLength) + (thumbWidth / 2);
        setMeasuredDimension(w, trackTop + thumbHeight + 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (rangeListener != null) {
                rangeListener.onStartTracking();
                programmatic = false;
            }
            touchedThumb = hitTest(event);
            if (touchedThumb == 1) {//按在左滑块上
                lowThumb.setState(PRESSED_STATE_SET);
            } else if (touchedThumb == 2) {//按在右滑块上
                highThumb.setState(PRESSED_STATE_SET);
            } else if (touchedThumb == 3) {//按在左滑块侧轨道
                lowThumb.setState(PRESSED_STATE_SET);
                // A tap on the track jumps the matching thumb to the tap x, clamped to the ends of
                // the track.
                if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
                    lowPixel = (thumbWidth / 2);
                } else if (event.getX() > trackWidth - (thumbWidth / 2)) {
                    lowPixel = (thumbWidth / 2) + trackLength;
                } else
                    lowPixel = roundToTwoDecimals((event.getX()));
            } else if (touchedThumb == 4) {//按在右滑块侧轨道
                highThumb.setState(PRESSED_STATE_SET);

                if (event.getX() >= trackWidth - (thumbWidth / 2)) {
                    highPixel = (thumbWidth / 2) + trackLength;
                } else {
                    highPixel = roundToTwoDecimals((event.getX()));
                }
            }
            invalidateView();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a drag that began on a thumb (1 or 2) moves anything; a drag that began on the
            // track stops after its first jump.
            if (touchedThumb == 1) {//按在左滑块上
                if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
                    lowPixel = (thumbWidth / 2);
                } else if (event.getX() >= trackWidth - (thumbWidth / 2)) {
                    // Dragging the low thumb past the right end moves both thumbs there.
                    highPixel = (thumbWidth / 2) + trackLength;
                    lowPixel = highPixel;
                } else {
                    double left = roundToTwoDecimals((event.getX()));

                    // The low thumb follows the finger only while the thumbs are at least a thumb
                    // width apart or it is moving left. Near the high thumb it stops overlapGap
                    // short: with 40 px thumbs, high at 300 and the finger at 280, 300 - 280 = 20
                    // <= 40, so low becomes 268.
                    if (highPixel - lowPixel >= thumbWidth || lowPixel >= left) {
                        if (highPixel - left <= thumbWidth) {
                            lowPixel = highPixel - overlapGap;
                        } else {
                            lowPixel = left;
                        }
                    }

                }
            } else if (touchedThumb == 2) {//按在右滑块上
                // Mirrors the low thumb: past the left end both thumbs go there, and near the low
                // thumb this one stops overlapGap to its right.
                if (event.getX() < thumbWidth / 2) {
                    highPixel = (thumbWidth / 2);
                    lowPixel = (thumbWidth / 2);
                } else if (event.getX() > trackWidth - (thumbWidth / 2)) {
                    highPixel = (thumbWidth / 2) + trackLength;
                } else {
                    double right = roundToTwoDecimals((event.getX()));
                    if (highPixel - lowPixel >= thumbWidth || highPixel <= right) {
                        if (right - lowPixel <= thumbWidth) {
                            highPixel = lowPixel + overlapGap;
                        } else {
                            highPixel = right;
                        }
                    }
                }
            }
            invalidateView();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lowThumb.setState(EMPTY_STATE_SET);
            highThumb.setState(EMPTY_STATE_SET);

            if (rangeListener != null) {
                rangeListener.onStopTracking();
            }
        }

        // Skipped before the first measure, while trackLength is 0, so no division by zero
        // happens; the percents are kept unrounded here.
        if (trackLength > 0) {
            lowPercent = ((lowPixel - thumbWidth / 2) * 100) / trackLength;
            highPercent = ((highPixel - thumbWidth / 2) * 100) / trackLength;
        }

        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * 将数值测量转型为数字
     *
     * @param measureSpec measureSPec
     * @return int size
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        // Uses the size part of the spec whatever its mode.
        result = MeasureSpec.getSize(measureSpec);
        return result;
    }

    /**
     * 测定点击区域
     */
    public int hitTest(MotionEvent event) {
        // The order of checks matters: where the thumbs overlap, the low thumb wins. Track taps
        // split at the midpoint between the centres: with 40 px thumbs, low at 100 and high at
        // 300, the midpoint is 200, so x 150 gives 3 and x 250 gives 4. Points outside the thumbs'
        // vertical band give 5.
        int thumbBottom = trackTop + thumbHeight;
        if (event.getY() >= trackTop && event.getY() <= thumbBottom
                && (event.getX() >= (lowPixel - thumbWidth / 2)) && (event.getX() <= (lowPixel + thumbWidth / 2))) {
            return 1;
        } else if (event.getY() >= trackTop && event.getY() <= thumbBottom
                && (event.getX() >= (highPixel - thumbWidth / 2)) && (event.getX() <= (highPixel + thumbWidth / 2))) {
            return 2;
        } else if (event.getY() >= trackTop && event.getY() <= thumbBottom
                && ((event.getX() >= 0 && event.getX() < (lowPixel - thumbWidth / 2))
                || (event.getX() > lowPixel + thumbWidth / 2 && event.getX() <= (highPixel + lowPixel) / 2))) {
            return 3;//左侧轨道
        } else if (event.getY() >= trackTop && event.getY() <= thumbBottom
                && ((event.getX() > (highPixel + lowPixel) / 2 && event.getX() < (highPixel - thumbWidth / 2)) || (event.getX() > highPixel + thumbWidth / 2 && event.getX() <= trackWidth))) {
            return 4;//右侧轨道
        } else if (event.getX() >= 0 && event.getX() <= trackWidth && event.getY() >= trackTop && event.getY() <= thumbBottom) {
            return 0;//中间有效区域
        }
        return 5;//不该点的区域
    }

    private void invalidateView() {
        invalidate();
    }

    public interface OnRangeChangeListener {
        void onStartTracking();//开始移动时走的方法

        void onRangeChanged(SeekDoubleBar view, double leftValue, double rightValue);//最大最小值改变时走的方法

        void onStopTracking();//松手后取消移动时走的方法
    }

    public void setOnSeekBarChangeListener(OnRangeChangeListener listener) {
        this.rangeListener = listener;
    }

    public void setProgressHigh(double hightPercent) {
        this.highPercent = hightPercent;
        // Before the first measure trackLength is 0, so the pixel sits at the track start until
        // onMeasure rebuilds it from the stored percent; programmatic keeps the redraw from
        // notifying the listener.
        this.highPixel = roundToTwoDecimals((highPercent / 100) * trackLength) + (thumbWidth / 2);
        programmatic = true;
        invalidateView();
    }

    public void setProgressLow(double leftPercent) {
        this.lowPercent = leftPercent;
        this.lowPixel = roundToTwoDecimals((leftPercent / 100) * trackLength) + (thumbWidth / 2);
        programmatic = true;
        invalidateView();
    }

    public static double roundToTwoDecimals(double val) {
        // Rounds the exact value of the double half-up to two places: 46.125 becomes 46.13.
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
