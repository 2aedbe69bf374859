package com.galnotro.android.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载的容器，唯一子控件为内容列表
 */
public class RefreshView extends ViewGroup {
    private View mContent;
    private AliHeader mHeader;
    private AliHeader mFooter;
    private OnFreshListener mListener;
    // 内容的位移：正数为下拉，负数为上拉
    private float mOffset;
    private float mDownY, mLastY;
    private boolean isDragging;
    private boolean isWorking;
    private int mTouchSlop;
    private ValueAnimator mAnimator;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    // 头部始终跟随内容移动
    public void setType(Type type) {
    }

    public void setHeader(AliHeader header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(AliFooter footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int height = mContent == null ? 0 : mContent.getMeasuredHeight();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) mContent.layout(0, 0, width, height);
        if (mHeader != null) mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        if (mFooter != null) mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mOffset);
        }
        if (!isDragging) return;
        if (mOffset > 0 && mHeader != null) {
            mHeader.setState(mOffset >= mHeader.getHeight() ? AliHeader.STATE_RELEASE : AliHeader.STATE_PULL);
        } else if (mOffset < 0 && mFooter != null) {
            mFooter.setState(-mOffset >= mFooter.getHeight() ? AliHeader.STATE_RELEASE : AliHeader.STATE_PULL);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || isWorking) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mHeader != null && !mContent.canScrollVertically(-1)
                        || dy < -mTouchSlop && mFooter != null && !mContent.canScrollVertically(1)) {
                    isDragging = true;
                    mLastY = ev.getY();
                }
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isWorking) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                boolean pullDown = mOffset > 0 || mOffset == 0 && ev.getY() > mDownY;
                mOffset += (ev.getY() - mLastY) / 2;
                mLastY = ev.getY();
                mOffset = pullDown ? Math.max(0, mOffset) : Math.min(0, mOffset);
                if (mOffset > 0 && mHeader == null || mOffset < 0 && mFooter == null) mOffset = 0;
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (mOffset > 0 && mOffset >= mHeader.getHeight()) {
            isWorking = true;
            mHeader.setState(AliHeader.STATE_WORKING);
            animateTo(mHeader.getHeight());
            if (mListener != null) mListener.onRefresh();
        } else if (mOffset < 0 && -mOffset >= mFooter.getHeight()) {
            isWorking = true;
            mFooter.setState(AliHeader.STATE_WORKING);
            animateTo(-mFooter.getHeight());
            if (mListener != null) mListener.onLoadmore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, offset).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.start();
    }

    /**
     * 结束刷新或加载，收起头部/底部
     */
    public void onFinishFreshAndLoad() {
        isWorking = false;
        if (mHeader != null) mHeader.setState(AliHeader.STATE_PULL);
        if (mFooter != null) mFooter.setState(AliHeader.STATE_PULL);
        animateTo(0);
    }

    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }
}
