/*
 * A WheelView subclass that adds nothing beyond the XML constructor.
 */
package com.galnotro.vimatch.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评分用的滚轮，行为同 WheelView
 */
public class MyWheelView extends WheelView {

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
