/*
 * A centred vertical panel with its own background and 24 dp padding, which inflates
 * view_voice_sending into itself and shows elapsed time on a Chronometer. start makes it visible
 * and counts from zero; stop freezes the count and hides it.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.galnotro.vimatch.R;

/**
 * 录音中的提示：“正在录音…松开发送”和已录时长
 */
public class VoiceSendingView extends LinearLayout {

    private Chronometer ch_voice_time;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.chat_voice_sending_bg);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.view_voice_sending, this);
        ch_voice_time = findViewById(R.id.ch_voice_time);
    }

    public void start() {
        setVisibility(VISIBLE);
        // Setting the base to the current elapsed time makes the display restart from zero on
        // every start.
        ch_voice_time.setBase(SystemClock.elapsedRealtime());
        ch_voice_time.start();
    }

    public void stop() {
        ch_voice_time.stop();
        setVisibility(GONE);
    }
}
