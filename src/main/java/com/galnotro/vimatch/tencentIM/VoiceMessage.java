/*
 * Voice message holding one sound element with a duration in seconds and a file path. Rendering
 * shows the duration as text in the bubble. Tapping the bubble plays the recording through a
 * single player shared by all voice messages.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseApplication;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.IOException;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {

    /**
     * Shared by all instances, so starting one recording releases the player used before it and at
     * most one plays at a time.
     */
    private static MediaPlayer mPlayer;

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration 时长（秒）
     */
    public VoiceMessage(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setDuration(duration);
        elem.setPath(path);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        // Assumes the sound is element 0; it is final so the click listener below can read it.
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // Example: a 5 second clip is shown as ▶ 5''.
        getBubbleView(viewHolder).addView(getTextView(context, "▶ " + elem.getDuration() + "''"));
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(context, elem.getPath());
            }
        });
        showStatus(viewHolder);
    }

    private static void play(Context context, String path) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            // Any IO failure while setting the source or preparing only shows a toast; the new
            // player stays assigned.
            ToastUtils.showToast(context, "语音播放失败");
        }
    }

    @Override
    public String getSummary() {
        return BaseApplication.getContext().getString(R.string.summary_voice);
    }
}
