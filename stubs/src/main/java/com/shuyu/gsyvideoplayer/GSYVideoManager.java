// Stand-in for the GSYVideoPlayer library, which can't be had here: the players' manager. The stand-in's players play no sound, so there is nothing to mute.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
    }
}
