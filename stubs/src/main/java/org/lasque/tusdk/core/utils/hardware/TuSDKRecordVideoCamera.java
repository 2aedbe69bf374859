// Stand-in for the TuSDK video SDK, which can't be had here: the recording camera, a plain device. Its preview shows a slowly changing colour, whichever lens or torch is chosen; while recording it keeps that colour for every frame, times each recorded fragment by the clock, and saves the clip as the stand-in's movie file (see TuSDKMediaDataSource).
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TuSDKRecordVideoCamera {
    private static final int FRAME_MS = 40;

    private final View mPreview;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Fragment> mFragments = new ArrayList<>();
    private RecordMode mRecordMode = RecordMode.Normal;
    private int mMinRecordingTime;
    private int mMaxRecordingTime;
    private TuSDKRecordVideoCameraDelegate mDelegate;
    private boolean mCapturing;
    private boolean mRecording;
    private long mFragmentStartMs;
    private float mHue;

    public TuSDKRecordVideoCamera(Context context, RelativeLayout holderView) {
        mPreview = new View(context);
        holderView.addView(mPreview, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecordMode getRecordMode() {
        return mRecordMode;
    }

    public void setRecordMode(RecordMode recordMode) {
        mRecordMode = recordMode;
    }

    public int getMinRecordingTime() {
        return mMinRecordingTime;
    }

    public void setMinRecordingTime(int seconds) {
        mMinRecordingTime = seconds;
    }

    public void setMaxRecordingTime(int seconds) {
        mMaxRecordingTime = seconds;
    }

    public void setDelegate(TuSDKRecordVideoCameraDelegate delegate) {
        mDelegate = delegate;
    }

    public void startCameraCapture() {
        if (mCapturing) return;
        mCapturing = true;
        mHandler.post(mCaptureFrame);
    }

    public void stopCameraCapture() {
        pauseRecording();
        mCapturing = false;
        mHandler.removeCallbacks(mCaptureFrame);
    }

    public void rotateCamera() {
    }

    public void setFlashMode(CameraConfigs.CameraFlash flash) {
    }

    public boolean isRecording() {
        return mRecording;
    }

    public float getMovieDuration() {
        return Math.min(recordedMs(), mMaxRecordingTime * 1000L) / 1000f;
    }

    private long recordedMs() {
        long ms = mRecording ? SystemClock.elapsedRealtime() - mFragmentStartMs : 0;
        for (Fragment fragment : mFragments) ms += fragment.durationMs;
        return ms;
    }

    public void startRecording() {
        if (mRecording || !mCapturing) return;
        if (recordedMs() >= mMaxRecordingTime * 1000L) {
            mDelegate.onMovieRecordFailed(RecordError.MoreMaxDuration);
            return;
        }
        mFragments.add(new Fragment());
        mFragmentStartMs = SystemClock.elapsedRealtime();
        mRecording = true;
        mDelegate.onMovieRecordStateChanged(RecordState.Recording);
    }

    public void pauseRecording() {
        if (!mRecording) return;
        closeFragment();
        mDelegate.onMovieRecordStateChanged(RecordState.Paused);
    }

    private void closeFragment() {
        mRecording = false;
        long elapsedMs = SystemClock.elapsedRealtime() - mFragmentStartMs;
        mFragments.get(mFragments.size() - 1).durationMs = Math.min(elapsedMs, mMaxRecordingTime * 1000L - recordedMs());
    }

    public void popVideoFragment() {
        if (!mRecording && !mFragments.isEmpty()) mFragments.remove(mFragments.size() - 1);
    }

    public void finishRecording() {
        if (mRecording) closeFragment();
        if (recordedMs() < mMinRecordingTime * 1000L) {
            mDelegate.onMovieRecordFailed(RecordError.InvalidRecordingTime);
            return;
        }
        mDelegate.onMovieRecordStateChanged(RecordState.Saving);
        final long durationUs = recordedMs() * 1000;
        List<Integer> colours = new ArrayList<>();
        for (Fragment fragment : mFragments) colours.addAll(fragment.frames);
        mFragments.clear();
        final int[] frames = new int[colours.size()];
        for (int i = 0; i < frames.length; i++) frames[i] = colours.get(i);
        final int side = TuSdkContext.getScreenSize().width;
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(TuSdk.getAppTempPath(), "lsq_" + StringHelper.timeStampString() + ".mp4");
                boolean saved;
                try {
                    TuSDKMediaDataSource.write(file, side, side, durationUs, frames);
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                final boolean success = saved;
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            mDelegate.onMovieRecordFailed(RecordError.SaveFailed);
                            return;
                        }
                        TuSDKVideoResult result = new TuSDKVideoResult();
                        result.videoPath = file;
                        result.videoInfo = TuSDKMediaDataSource.create(file.getPath()).getVideoInfo();
                        mDelegate.onMovieRecordComplete(result);
                    }
                });
            }
        });
    }

    private final Runnable mCaptureFrame = new Runnable() {
        @Override
        public void run() {
            mHue = (mHue + 2) % 180;
            int colour = Color.HSVToColor(new float[]{mHue, 0.6f, 0.7f});
            mPreview.setBackgroundColor(colour);
            if (mRecording) {
                mFragments.get(mFragments.size() - 1).frames.add(colour);
                float duration = getMovieDuration();
                mDelegate.onMovieRecordProgressChanged(duration / mMaxRecordingTime, duration);
                if (recordedMs() >= mMaxRecordingTime * 1000L) {
                    closeFragment();
                    mDelegate.onMovieRecordStateChanged(RecordState.RecordCompleted);
                    finishRecording();
                }
            }
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    private static class Fragment {
        long durationMs;
        final List<Integer> frames = new ArrayList<>();
    }

    public enum RecordMode {
        Normal, Keep
    }

    public enum RecordState {
        Recording, Paused, RecordCompleted, Saving
    }

    public enum RecordError {
        MoreMaxDuration, SaveFailed, InvalidRecordingTime
    }

    public interface TuSDKRecordVideoCameraDelegate {
        void onMovieRecordProgressChanged(float progress, float durationTime);

        void onMovieRecordStateChanged(RecordState state);

        void onMovieRecordFailed(RecordError error);

        void onMovieRecordComplete(TuSDKVideoResult result);
    }
}
