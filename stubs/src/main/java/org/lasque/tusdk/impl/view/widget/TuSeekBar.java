// Stand-in for the TuSDK video SDK, which can't be had here: a seek bar whose progress runs from 0 to 1.
package org.lasque.tusdk.impl.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TuSeekBar extends SeekBar {
    private TuSeekBarDelegate mDelegate;

    public TuSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mDelegate != null) mDelegate.onTuSeekBarChanged(TuSeekBar.this, progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setDelegate(TuSeekBarDelegate delegate) {
        mDelegate = delegate;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress * 100));
    }

    public interface TuSeekBarDelegate {
        void onTuSeekBarChanged(TuSeekBar seekBar, float progress);
    }
}
