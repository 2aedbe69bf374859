/*
 * Draws a pill-shaped toggle whose track fades from grey to the app's main colour while the white
 * knob slides across, both driven by mProgress going from 0 to 1. A tap never changes the state by
 * itself; it only asks the listener to turn the switch on or off. The caller then applies its
 * answer with setOpened for an instant change or toggleSwitch for a 200 ms animation. Both cancel
 * any running animation first, so mProgress has one writer at a time.
 */
package com.galnotro.vimatch.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galnotro.vimatch.R;

/**
 * 开关：点击只通知监听器，状态由调用方设置
 */
public class SwitchView extends View implements View.OnClickListener {
    private static final int OFF_COLOR = 0xFFDDDDDD;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private int onColor;
    private boolean isOpened;
    // 0 关 ～ 1 开
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = ContextCompat.getColor(context, R.color.main_color);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 by 31 dp; at density 2 that is 102 by 62 px, which resolveSize may shrink to
        // fit the parent's limit.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec), resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        mRect.set(0, 0, getWidth(), h);
        // ArgbEvaluator blends each channel separately, so at mProgress 0.5 the track sits halfway
        // between the grey and the main colour.
        mPaint.setColor((Integer) mEvaluator.evaluate(mProgress, OFF_COLOR, onColor));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre runs from radius to width minus radius; in a 102 by 62 view it moves
        // from 31 to 71.
        float cx = radius + (getWidth() - h) * mProgress;
        // The knob is 2 dp smaller than half the height, leaving a rim of track colour around it.
        canvas.drawCircle(cx, radius, radius - 2 * getResources().getDisplayMetrics().density, mPaint);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // The listener is asked for the opposite of the current state; with no listener set, a tap
        // does nothing.
        if (isOpened) {
            mListener.toggleToOff(this);
        } else {
            mListener.toggleToOn(this);
        }
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        isOpened = opened;
        mProgress = opened ? 1 : 0;
        invalidate();
    }

    /**
     * 以动画切换到指定状态
     */
    public void toggleSwitch(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        isOpened = opened;
        // Starts from the current mProgress rather than from 0 or 1, so reversing halfway
        // continues from where the knob already is.
        mAnimator = ValueAnimator.ofFloat(mProgress, opened ? 1 : 0).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
