// Stand-in for the TuSDK video SDK, which can't be had here: the editor's player and renderer. It loads the stand-in's movie file (see TuSDKMediaDataSource), draws its frames on a draw thread through the filter into a plain preview view, hands them to the filter's targets, and reports progress and the end on the main thread.
package org.lasque.tusdk.core.seles.sources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.video.editor.TuSDKTimeRange;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Call order: set a data source, initEditor for the draw thread, then loadVideo, which reads on a
 * worker and keeps the info and frames on the main thread, then startProcessing. Each run takes a
 * number from mRun, and stopProcessing or a restart raises it, so queued DrawTasks and their
 * main-thread posts drop out. A run plays the playground range, else the time range, else the
 * whole video. With 30 frames over 3,000,000 µs and a range from 1 s, it starts at frame
 * ceil(1,000,000 × 30 / 3,000,000) = 10, at 1,000,000 µs. It reposts itself every 100 ms, or at
 * once while recording, until it passes the last frame or the range end. Pausing stops the
 * reposting, and resumeProcessing posts the same task again, so playback continues from its frame.
 */
public abstract class TuSDKMovieEditorBase {
    private final Context mContext;
    private final View mPreview;
    private Handler mDrawHandler;
    private TuSDKMediaDataSource mDataSource;
    private TuSDKTimeRange mTimeRange;
    private TuSDKTimeRange mPlaygroundTimeRange;
    private RectF mOutputRegion;
    private boolean mLooping;
    private float mBeautyLevel;
    private TuSDKVideoInfo mVideoInfo;
    private int[] mFrames;
    private final TuSDKVideoEncoderSetting mEncoderSetting = new TuSDKVideoEncoderSetting();
    private TuSdkWaterMarkOption.WaterMarkPosition mWaterMarkPosition;
    private boolean mProcessing;
    private volatile boolean mPaused;
    private volatile int mRun;
    private DrawTask mDrawTask;
    protected volatile FilterWrap mFilterWrap = new FilterWrap(FilterManager.NORMAL);

    public TuSDKMovieEditorBase(Context context, RelativeLayout previewLayout) {
        mContext = context;
        mPreview = new View(context);
        mPreview.setBackgroundColor(Color.BLACK);
        previewLayout.addView(mPreview, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void initEditor() {
        HandlerThread thread = new HandlerThread("TuSDKMovieEditor");
        thread.start();
        mDrawHandler = new Handler(thread.getLooper());
    }

    public void loadVideo() {
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                final TuSDKVideoInfo info = mDataSource.getVideoInfo();
                final int[] frames = mDataSource.readFrames();
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info == null || frames == null || frames.length == 0) {
                            onMovieEditLoadVideoFailed();
                            return;
                        }
                        mVideoInfo = info;
                        mFrames = frames;
                        onMovieEditLoaded();
                    }
                });
            }
        });
    }

    public void destroy() {
        stopProcessing();
        onDestroy();
    }

    protected void onDestroy() {
        if (mDrawHandler != null) mDrawHandler.getLooper().quit();
    }

    protected void onMovieEditLoaded() {
    }

    protected abstract void onMovieEditLoadVideoFailed();

    protected abstract void onMovieInfoAvailable(TuSDKVideoInfo videoInfo);

    protected abstract void onMovieEditProcessingComplete();

    protected abstract void onMovieEditProgressChanged(long timeUs, float percentage, float totalPercentage);

    protected abstract void onAudioDecoderInfoReady(MediaFormat format);

    protected abstract void onAudioFrameDataAvailable(long timeUs, ByteBuffer data, MediaCodec.BufferInfo info);

    protected abstract void updateFilterStickerData();

    public abstract File getMovieOutputPath();

    public abstract String getSaveToAlbumName();

    public abstract boolean isRecording();

    public abstract boolean isSaveToAlbum();

    public abstract void setSaveToAlbum(boolean saveToAlbum);

    public abstract void setSaveToAlbumName(String albumName);

    public abstract boolean isEnableDecodeingMovieAudio();

    protected void startProcessing() {
        if (!isVideoLoaded()) return;
        if (mDrawTask != null) mDrawHandler.removeCallbacks(mDrawTask);
        mProcessing = true;
        mPaused = false;
        onMovieInfoAvailable(mVideoInfo);
        mDrawTask = new DrawTask(++mRun, playRange());
        mDrawHandler.post(mDrawTask);
    }

    protected void stopProcessing() {
        mRun++;
        mProcessing = false;
        mPaused = false;
    }

    public void pauseProcessing() {
        mPaused = true;
    }

    public void resumeProcessing() {
        mPaused = false;
        if (!mProcessing) {
            startProcessing();
            return;
        }
        mDrawHandler.removeCallbacks(mDrawTask);
        mDrawHandler.post(mDrawTask);
    }

    public boolean isProcessing() {
        return mProcessing;
    }

    public boolean isProcessPaused() {
        return mPaused;
    }

    public boolean isVideoLoaded() {
        return mFrames != null;
    }

    private TuSDKTimeRange playRange() {
        if (mPlaygroundTimeRange != null && mPlaygroundTimeRange.isValid()) return mPlaygroundTimeRange;
        if (mTimeRange != null && mTimeRange.isValid()) return mTimeRange;
        return TuSDKTimeRange.makeRange(0, getVideoDuration());
    }

    private class DrawTask implements Runnable {
        private final int mTaskRun;
        private final TuSDKTimeRange mRange;
        private int mIndex;

        DrawTask(int run, TuSDKTimeRange range) {
            mTaskRun = run;
            mRange = range;
            mIndex = (int) Math.ceil(range.getStartTimeUS() * mFrames.length / mVideoInfo.durationTimeUs);
        }

        @Override
        public void run() {
            if (mTaskRun != mRun || mPaused) return;
            final long timeUs = mIndex * mVideoInfo.durationTimeUs / mFrames.length;
            if (mIndex >= mFrames.length || timeUs >= mRange.getEndTimeUS()) {
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTaskRun != mRun) return;
                        mProcessing = false;
                        onMovieEditProcessingComplete();
                    }
                });
                return;
            }
            final int shown = mFilterWrap.getFilter().newFrameReady(mFrames[mIndex++], timeUs);
            final float percentage = (timeUs - mRange.getStartTimeUS()) / (mRange.duration() * 1000000f);
            final float totalPercentage = timeUs / (float) mVideoInfo.durationTimeUs;
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (mTaskRun != mRun) return;
                    mPreview.setBackgroundColor(shown);
                    onMovieEditProgressChanged(timeUs, percentage, totalPercentage);
                }
            });
            mDrawHandler.postDelayed(this, isRecording() ? 0 : mVideoInfo.durationTimeUs / mFrames.length / 1000);
        }
    }

    public void runOnDraw(Runnable runnable) {
        mDrawHandler.post(runnable);
    }

    public void switchFilter(String code) {
        applyFilterWrap(new FilterWrap(code));
        updateFilterStickerData();
        onFilterChanged();
    }

    protected void applyFilterWrap(FilterWrap filterWrap) {
        mFilterWrap = filterWrap;
    }

    protected void updateOutputFilter() {
        applyFilterWrap(mFilterWrap);
    }

    protected void onFilterChanged() {
    }

    public void removeAllTargets() {
        mFilterWrap.getFilter().removeAllTargets();
    }

    public Context getContext() {
        return mContext;
    }

    public TuSDKVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public float getVideoDuration() {
        return mVideoInfo == null ? 0 : mVideoInfo.durationTimeUs / 1000000f;
    }

    public TuSDKMediaDataSource getVideoDataSource() {
        return mDataSource;
    }

    public void setVideoDataSource(TuSDKMediaDataSource dataSource) {
        mDataSource = dataSource;
    }

    public void setMoviePath(String path) {
        mDataSource = TuSDKMediaDataSource.create(path);
    }

    public TuSDKTimeRange getTimeRange() {
        return mTimeRange;
    }

    public void setTimeRange(TuSDKTimeRange timeRange) {
        mTimeRange = timeRange;
    }

    public void setPlaygroundTimeRange(TuSDKTimeRange timeRange) {
        mPlaygroundTimeRange = timeRange;
    }

    public RectF getOutputRegion() {
        return mOutputRegion;
    }

    public void setOutputRegion(RectF outputRegion) {
        mOutputRegion = outputRegion;
    }

    public TuSdkSize getOutputSize() {
        if (mVideoInfo == null) return TuSdkSize.create(0);
        if (mOutputRegion == null) return TuSdkSize.create(mVideoInfo.width, mVideoInfo.height);
        return TuSdkSize.create((int) (mVideoInfo.width * mOutputRegion.width()), (int) (mVideoInfo.height * mOutputRegion.height()));
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setEnableBeauty(boolean enableBeauty) {
    }

    public float getBeautyLevel() {
        return mBeautyLevel;
    }

    public void setBeautyLevel(float beautyLevel) {
        mBeautyLevel = beautyLevel;
    }

    public TuSDKVideoEncoderSetting getVideoEncoderSetting() {
        return mEncoderSetting;
    }

    public Bitmap getWaterMarkImage() {
        return null;
    }

    public TuSdkWaterMarkOption.WaterMarkPosition getWaterMarkPosition() {
        return mWaterMarkPosition;
    }

    public void setWaterMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition position) {
        mWaterMarkPosition = position;
    }

    public SurfaceTexture getSurfaceTexture() {
        return null;
    }
}
