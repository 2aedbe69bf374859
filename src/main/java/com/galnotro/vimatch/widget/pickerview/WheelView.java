/*
 * Draws a vertical wheel of adapter items with five rows visible, the row nearest the middle drawn
 * darker. All state is mPos, counted in items and fractional while moving. Drags change it
 * directly; flings and settling run through the OverScroller in pixels, and computeScroll converts
 * back by dividing by the row height. Every gesture ends in scrollToItem snapping to a whole
 * index. In cyclic mode mPos is unbounded and wraps only when read through floorMod; otherwise
 * clamp keeps it between 0 and count minus 1.
 */
package com.galnotro.vimatch.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * 滚轮选择器：拖动、快速滑动或点击后停在某一项
 */
public class WheelView extends View {
    private static final int VISIBLE_COUNT = 5;
    private static final int CENTER_COLOR = 0xFF333333;
    private static final int OUTER_COLOR = 0xFFAAAAAA;
    private WheelAdapter<?> mAdapter;
    // 当前位置，以条目为单位
    private float mPos;
    private boolean isCyclic = true;
    private int mDividerColor = 0xFFDDDDDD;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverScroller mScroller;
    private GestureDetector mGestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the finger's last movement reversed, so dragging up 40 px with 80
                // px rows adds 0.5 to mPos and brings later items toward the centre.
                mPos = clamp(mPos + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = isCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = isCyclic ? Integer.MAX_VALUE / 2 : (int) ((getCount() - 1) * itemHeight());
                // The scroller works in pixels, so mPos 3 with 80 px rows starts at 240; the
                // velocity is negated so that a downward fling lowers the position.
                mScroller.fling(0, (int) (mPos * itemHeight()), 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap's distance from the centre into rows: at mPos 2 with 80 px rows
                // in a 400 px view, a tap at y 360 lies 2 rows down and scrolls to item 4.
                scrollToItem(clamp(Math.round(mPos + (e.getY() - getHeight() / 2f) / itemHeight())));
                return true;
            }
        });
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_COUNT;
    }

    private float clamp(float pos) {
        // With no items the upper bound becomes -1, and max(0, ...) then yields 0.
        return isCyclic ? pos : Math.max(0, Math.min(getCount() - 1, pos));
    }

    private String getText(int index) {
        return String.valueOf(mAdapter.getItem(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (int i = 0; i < getCount(); i++) {
            maxWidth = Math.max(maxWidth, mPaint.measureText(getText(i)));
        }
        // Width fits the widest item plus one text size of margin on each side; height gives each
        // of the five rows two text sizes, so 32 px text gives 320 px.
        int width = (int) (maxWidth + mPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mPaint.getTextSize() * 2 * VISIBLE_COUNT);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float cy = getHeight() / 2f;
        // Half of descent plus ascent is negative, and subtracting it lowers the baseline so the
        // text is centred on its row's y.
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        // Draws eight rows, one extra beyond each edge, so rows sliding in during a scroll are
        // already painted; mPos 2.3 draws indexes -1 through 6.
        int first = (int) Math.floor(mPos) - VISIBLE_COUNT / 2 - 1;
        for (int i = first; i <= first + VISIBLE_COUNT + 2; i++) {
            if (!isCyclic && (i < 0 || i >= count)) {
                continue;
            }
            mPaint.setColor(Math.abs(i - mPos) < 0.5f ? CENTER_COLOR : OUTER_COLOR);
            // For cyclic wheels the index wraps, so -1 in a list of 10 shows item 9.
            canvas.drawText(getText(floorMod(i, count)), getWidth() / 2f, cy + (i - mPos) * itemHeight - textOffset, mPaint);
        }
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, mPaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, mPaint);
    }

    private static int floorMod(int i, int count) {
        // Unlike a bare %, this never goes negative: -11 with a count of 10 gives 9.
        return ((i % count) + count) % count;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // When the finger lifts and no fling is running, the wheel snaps to the nearest item;
        // after a fling, computeScroll does the snapping.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            scrollToItem(Math.round(mPos));
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mPos = mScroller.getCurrY() / itemHeight();
            invalidate();
            if (mScroller.isFinished()) {
                // When a fling or settle ends, snap again; after a settle the position is already
                // whole, so scrollToItem finds from equal to to and just sets mPos.
                scrollToItem(Math.round(clamp(mPos)));
            }
        }
    }

    private void scrollToItem(float target) {
        // Compares rounded pixels: within half a pixel of the target it sets mPos directly,
        // otherwise it starts a 200 ms scroll that computeScroll follows.
        int from = Math.round(mPos * itemHeight());
        int to = Math.round(target * itemHeight());
        if (from == to) {
            mPos = target;
        } else {
            mScroller.startScroll(0, from, 0, to - from, 200);
        }
        invalidate();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Re-clamps because the new adapter may hold fewer items than the old position;
        // requestLayout lets onMeasure refit the width to the new texts.
        mPos = clamp(mPos);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        // Stops any scroll so computeScroll cannot overwrite the new index; the value is stored
        // without clamping or wrapping.
        mPos = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getCount();
        // Rounds and then wraps, so a cyclic wheel of 10 at mPos -1.2 reports item 9.
        return count == 0 ? 0 : floorMod(Math.round(mPos), count);
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        // Leaving cyclic mode pulls a position such as 12 in a 10-item list to 9, not to 2.
        mPos = clamp(mPos);
        invalidate();
    }

    // 本控件不显示标签，分隔线总是占满宽度，以下三项对显示无影响
    public void setIsOptions(boolean options) {
    }

    public void isCenterLabel(Boolean isCenterLabel) {
    }

    public void setDividerType(DividerType dividerType) {
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public enum DividerType {
        FILL
    }
}
