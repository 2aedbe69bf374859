// Stand-in for the GSYVideoPlayer library, which can't be had here: base player keeping the play state of every player.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GSYVideoPlayer extends FrameLayout {
    private static final List<GSYVideoPlayer> sPlaying = new ArrayList<>();

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isPlaying() {
        return sPlaying.contains(this);
    }

    /**
     * Several players can be marked playing at once in this stub, unlike GSYVideoPlayer, whose
     * single GSYVideoManager plays one video at a time.
     */
    protected void setPlaying(boolean playing) {
        sPlaying.remove(this);
        if (playing) {
            sPlaying.add(this);
        }
        onPlayStateChanged(playing);
    }

    protected abstract void onPlayStateChanged(boolean playing);

    public static void releaseAllVideos() {
        for (GSYVideoPlayer player : new ArrayList<>(sPlaying)) {
            player.setPlaying(false);
        }
    }
}
