// Stand-in for the TuSDK video SDK, which can't be had here: holds decoded frames back to play at real speed.
package org.lasque.tusdk.core.decoder;

import android.os.SystemClock;

public class TuSDKVideoSpeedControl implements TuSDKMovieDecoder.VideoSpeedControlInterface {
    private long mFirstTimeUs = -1;
    private long mStartMs;
    private int mFrames;
    private int mFrameRate;

    @Override
    public void preRender(long presentationTimeUs) {
        if (mFirstTimeUs < 0) {
            mFirstTimeUs = presentationTimeUs;
            mStartMs = SystemClock.elapsedRealtime();
        }
        long dueMs = mFrameRate > 0 ? mFrames * 1000L / mFrameRate : (presentationTimeUs - mFirstTimeUs) / 1000;
        mFrames++;
        long waitMs = dueMs - (SystemClock.elapsedRealtime() - mStartMs);
        if (waitMs > 0) SystemClock.sleep(waitMs);
    }

    @Override
    public void reset() {
        mFirstTimeUs = -1;
        mFrames = 0;
    }

    @Override
    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }
}
