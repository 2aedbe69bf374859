// Stand-in for the TuSDK video SDK, which can't be had here: what a video track's format says.
package org.lasque.tusdk.core.decoder;

import android.media.MediaFormat;

/**
 * Width and height must be present in the format; duration, key-frame interval, frame rate and bit
 * rate fall back to 0 when missing.
 */
public class TuSDKVideoInfo {
    public int width;
    public int height;
    public long durationTimeUs;
    public boolean existAudioTrack;
    public int iFrameInterval;
    public int fps;
    public int bitrate;

    public static TuSDKVideoInfo createWithMediaFormat(MediaFormat format, boolean hasAudio) {
        TuSDKVideoInfo info = new TuSDKVideoInfo();
        info.width = format.getInteger(MediaFormat.KEY_WIDTH);
        info.height = format.getInteger(MediaFormat.KEY_HEIGHT);
        info.durationTimeUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        info.iFrameInterval = intValue(format, MediaFormat.KEY_I_FRAME_INTERVAL);
        info.fps = intValue(format, MediaFormat.KEY_FRAME_RATE);
        info.bitrate = intValue(format, MediaFormat.KEY_BIT_RATE);
        info.existAudioTrack = hasAudio;
        return info;
    }

    private static int intValue(MediaFormat format, String key) {
        return format.containsKey(key) ? format.getInteger(key) : 0;
    }
}
