/*
 * Implements the player's callback interface with empty bodies for the four methods shown, so a
 * subclass overrides only the events it needs and the others are ignored.
 */
package com.galnotro.vimatch.other;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放回调的空实现，按需重写
 */
public class MyVideoListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
