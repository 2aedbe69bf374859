/*
 * A horizontal row holding a fixed label and a TuSeekBar that takes the remaining width, writing
 * each slider change straight into the strength of the bound TuSDK filter. setSelesFilter binds
 * the filter and moves the slider to the filter's present strength. It has to be called before the
 * slider is moved, because the delegate writes through mFilter.
 */
package com.galnotro.vimatch.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;
import org.lasque.tusdk.impl.view.widget.TuSeekBar;

/**
 * 滤镜参数：调节当前滤镜的强度
 */
public class FilterConfigView extends LinearLayout {
    private TuSeekBar sb_strength;
    private SelesOutInput mFilter;

    public FilterConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView tv_name = new TextView(context);
        tv_name.setText("强度");
        addView(tv_name);
        sb_strength = new TuSeekBar(context, null);
        addView(sb_strength, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sb_strength.setDelegate(new TuSeekBar.TuSeekBarDelegate() {
            @Override
            public void onTuSeekBarChanged(TuSeekBar seekBar, float progress) {
                mFilter.setStrength(progress);
            }
        });
    }

    public void setSelesFilter(SelesOutInput filter) {
        mFilter = filter;
        sb_strength.setProgress(filter.getStrength());
    }
}
