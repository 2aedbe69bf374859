/*
 * A StandardGSYVideoPlayer that has only the XML inflation constructor, so it can be declared in
 * layouts as a widget of this package.
 */
package com.galnotro.vimatch.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 验证视频播放器
 */
public class VideoPlayer extends StandardGSYVideoPlayer {

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
