// Stand-in for the TuSDK video SDK, which can't be had here: writes the encoded frames into the stand-in's movie file (see TuSDKMediaDataSource), which has no audio track, when stopped.
package org.lasque.tusdk.video.editor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TuSDKMovieWriter {
    private final File mFile;
    private TuSDKMovieWriterDelegate mDelegate;
    private MediaFormat mVideoFormat;
    private MediaFormat mAudioFormat;
    private boolean mStarted;
    private final List<Integer> mFrames = new ArrayList<>();
    private long mFirstTimeUs;
    private long mLastTimeUs;

    private TuSDKMovieWriter(File file) {
        mFile = file;
    }

    public static TuSDKMovieWriter create(String path, TuSDKMovieWriterInterface.MovieWriterOutputFormat format) {
        return new TuSDKMovieWriter(new File(path));
    }

    public void setDelegate(TuSDKMovieWriterDelegate delegate) {
        mDelegate = delegate;
    }

    public synchronized boolean isStarted() {
        return mStarted;
    }

    public boolean hasVideoTrack() {
        return mVideoFormat != null;
    }

    public boolean hasAudioTrack() {
        return mAudioFormat != null;
    }

    public boolean canAddVideoTrack() {
        return !mStarted && mVideoFormat == null;
    }

    public boolean canAddAudioTrack() {
        return !mStarted && mAudioFormat == null;
    }

    public void addVideoTrack(MediaFormat format) {
        mVideoFormat = format;
    }

    public void addAudioTrack(MediaFormat format) {
        mAudioFormat = format;
    }

    public synchronized void start() {
        mStarted = true;
    }

    public synchronized void writeVideoSampleData(ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!mStarted) return;
        if (mFrames.isEmpty()) {
            mFirstTimeUs = info.presentationTimeUs;
            if (mDelegate != null) mDelegate.onFirstVideoSampleDataWrited(info.presentationTimeUs);
        }
        mLastTimeUs = info.presentationTimeUs;
        mFrames.add(data.getInt(info.offset));
    }

    public void writeAudioSampleData(ByteBuffer data, MediaCodec.BufferInfo info) {
    }

    public synchronized void stop() {
        if (!mStarted) return;
        mStarted = false;
        int[] frames = new int[mFrames.size()];
        for (int i = 0; i < frames.length; i++) frames[i] = mFrames.get(i);
        // The frames are evenly spaced in time: the clip lasts from the first to the last, and one frame more.
        long durationUs = frames.length > 1 ? (mLastTimeUs - mFirstTimeUs) * frames.length / (frames.length - 1)
                : frames.length * 1000000L / mVideoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        try {
            TuSDKMediaDataSource.write(mFile, mVideoFormat.getInteger(MediaFormat.KEY_WIDTH), mVideoFormat.getInteger(MediaFormat.KEY_HEIGHT), durationUs, frames);
        } catch (IOException e) {
            TLog.e(e.toString());
        }
    }

    public interface TuSDKMovieWriterDelegate {
        void onProgressChanged(float percentage, long timeUs);

        void onFirstVideoSampleDataWrited(long presentationTimeUs);
    }
}
