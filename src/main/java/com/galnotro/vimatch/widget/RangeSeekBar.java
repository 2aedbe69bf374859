/*
 * Horizontal slider for whole-number values between rsb_min and rsb_max, with one thumb or two.
 * toX and toValue map values to x positions along a line inset by the thumb radius at each end.
 * Touch picks a thumb on down, moves it through moveTo on each event, and reports every change and
 * the final values to an optional listener. setValue sets values from code without notifying the
 * listener.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnotro.vimatch.R;

/**
 * 单滑块或双滑块的整数范围选择条，范围和模式取自 rsb_min / rsb_max / rsb_mode
 */
public class RangeSeekBar extends View {
    /**
     * Any rsb_mode other than this value, including the default 2, gives two thumbs.
     */
    private static final int MODE_SINGLE = 1;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin, mMax;
    private boolean isSingle;
    /**
     * Current values. While dragging in two-thumb mode, mMin <= mLow <= mHigh <= mMax holds; in
     * single mode only mLow moves.
     */
    private float mLow, mHigh;
    private float mRadius;
    private int mProgressColor;
    // 正在拖动的滑块：true 为左（单滑块时即唯一滑块）
    private boolean isDragLow;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        mMin = ta.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        mMax = ta.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        isSingle = ta.getInt(R.styleable.RangeSeekBar_rsb_mode, 2) == MODE_SINGLE;
        ta.recycle();
        mLow = mMin;
        mHigh = mMax;
        // Thumb radius of 12 dp; the track and the measured size are derived from it.
        mRadius = 12 * getResources().getDisplayMetrics().density;
        mProgressColor = ContextCompat.getColor(context, R.color.main_color);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus padding and 2 spare pixels; the wanted width is 16
        // radii unless the parent's spec overrides it.
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize((int) (mRadius * 16), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float lineLeft() {
        // Both line ends are inset by one radius, so a thumb at either extreme stays fully inside
        // the view.
        return getPaddingLeft() + mRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    private float toX(float value) {
        return lineLeft() + (value - mMin) / (mMax - mMin) * (lineRight() - lineLeft());
    }

    private float toValue(float x) {
        float ratio = (x - lineLeft()) / (lineRight() - lineLeft());
        // The ratio is clamped to 0..1 and the result rounded to a whole value. Example: with min
        // 0, max 100 and the line running from x 30 to x 330, x 180 gives 50 and x 10 gives 0.
        return Math.round(mMin + Math.max(0, Math.min(1, ratio)) * (mMax - mMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lowX = toX(mLow);
        // Single mode draws the highlight from the line start to its one thumb; two-thumb mode
        // draws it between the two thumbs.
        float highX = isSingle ? lowX : toX(mHigh);
        float startX = isSingle ? lineLeft() : lowX;
        // The track is one third of the radius thick.
        mPaint.setStrokeWidth(mRadius / 3);
        mPaint.setColor(LINE_COLOR);
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawLine(startX, cy, highX, cy, mPaint);
        drawThumb(canvas, lowX, cy);
        if (!isSingle) {
            drawThumb(canvas, highX, cy);
        }
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, mRadius - 1, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(LINE_COLOR);
        canvas.drawCircle(cx, cy, mRadius - 1, mPaint);
        // Leaves the shared paint in fill style.
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isSingle) {
                    isDragLow = true;
                } else {
                    float dLow = Math.abs(x - toX(mLow));
                    float dHigh = Math.abs(x - toX(mHigh));
                    // The nearer thumb is dragged. When both are equally close, as when they
                    // overlap, a touch to their left takes the low thumb and any other touch takes
                    // the high one, so overlapping thumbs can be pulled apart in either direction.
                    isDragLow = dLow < dHigh || (dLow == dHigh && x < toX(mLow));
                }
                // Stops parents such as scroll views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    // Reports the final range once the finger lifts or the gesture is cancelled.
                    mListener.onRangeFinish(this, mLow, mHigh, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float value = toValue(x);
        if (isDragLow) {
            // In two-thumb mode the low thumb cannot pass the high one.
            value = isSingle ? value : Math.min(value, mHigh);
            // An unchanged value returns early, so moves within one step cause no redraw and no
            // callback.
            if (value == mLow) return;
            mLow = value;
        } else {
            value = Math.max(value, mLow);
            if (value == mHigh) return;
            mHigh = value;
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLow, mHigh, true);
        }
    }

    public void setValue(float low, float high) {
        // The arguments are ordered first, so setValue(80, 20) sets low 20 and high 80; low is
        // raised to at least mMin and high is lowered to at most mMax.
        mLow = Math.max(mMin, Math.min(low, high));
        mHigh = Math.min(mMax, Math.max(low, high));
        invalidate();
    }

    public void setValue(float value) {
        mLow = Math.max(mMin, Math.min(mMax, value));
        // Clamps the single value into the mMin..mMax range.
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);

        void onRangeFinish(RangeSeekBar view, float min, float max, boolean isFromUser);
    }
}
