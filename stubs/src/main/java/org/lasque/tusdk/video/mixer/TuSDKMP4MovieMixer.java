// Stand-in for the TuSDK video SDK, which can't be had here: mixes audio entries into a movie; the stand-in's movies carry no sound, so the output is the movie's frames written to the output path.
package org.lasque.tusdk.video.mixer;

import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TuSDKMP4MovieMixer {
    private String mOutputFilePath;
    private OnMP4MovieMixerDelegate mDelegate;
    private volatile boolean mCancelled;

    public void setIgnoreTrunkAudioTimeRange(boolean ignore) {
    }

    public void setClearAudioDecodeCacheInfoOnCompleted(boolean clear) {
    }

    public void setOutputFilePath(String path) {
        mOutputFilePath = path;
    }

    public void setDelegate(OnMP4MovieMixerDelegate delegate) {
        mDelegate = delegate;
    }

    public void cancle() {
        mCancelled = true;
    }

    public void mix(final TuSDKMediaDataSource video, List<TuSDKAudioEntry> audioEntries, boolean clearAudioDecodeCache) {
        mCancelled = false;
        final File output = new File(mOutputFilePath);
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                final TuSDKVideoInfo info = video.getVideoInfo();
                int[] frames = video.readFrames();
                boolean written = false;
                try {
                    if (info != null && frames != null) {
                        TuSDKMediaDataSource.write(output, info.width, info.height, info.durationTimeUs, frames);
                        written = true;
                    }
                } catch (IOException ignored) {
                }
                final boolean success = written;
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelled || mDelegate == null) return;
                        if (!success) {
                            mDelegate.onErrrCode(ErrorCode.WriteFailed);
                            return;
                        }
                        mDelegate.onStateChanged(State.Completed);
                        TuSDKVideoResult result = new TuSDKVideoResult();
                        result.videoInfo = info;
                        result.videoPath = output;
                        mDelegate.onMixerComplete(result);
                    }
                });
            }
        });
    }

    public enum State {
        Completed
    }

    public enum ErrorCode {
        WriteFailed
    }

    public interface OnMP4MovieMixerDelegate {
        void onStateChanged(State state);

        void onErrrCode(ErrorCode code);

        void onMixerComplete(TuSDKVideoResult result);
    }
}
