// Stand-in for the TuSDK video SDK, which can't be had here: encodes the frames it is given while recording and hands them to its delegate. Frames are plain colours, so region and water mark change nothing.
package org.lasque.tusdk.core.seles.video;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.EGLContext;

import org.lasque.tusdk.core.encoder.TuSDKVideoDataEncoderDelegate;
import org.lasque.tusdk.core.encoder.video.TuSDKHardVideoDataEncoder;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;

public abstract class SelesSurfaceTextureEncoder implements SelesSurfaceEncoderInterface {
    protected TuSDKHardVideoDataEncoder mVideoEncoder;
    private TuSDKVideoEncoderSetting mSetting = new TuSDKVideoEncoderSetting();
    private TuSDKVideoDataEncoderDelegate mDelegate;
    private int mFps;
    private int mBitrate;
    private volatile boolean mRecording;

    protected abstract void prepareEncoder(TuSDKVideoEncoderSetting setting);

    public void setDefaultVideoQuality(int fps, int bitrate) {
        mFps = fps;
        mBitrate = bitrate;
    }

    public void setVideoEncoderSetting(TuSDKVideoEncoderSetting setting) {
        mSetting = setting;
    }

    public void setOutputRegion(RectF region) {
    }

    public void setWaterMarkImage(Bitmap image) {
    }

    public void setWaterMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition position) {
    }

    public void setDelegate(TuSDKVideoDataEncoderDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void startRecording(EGLContext eglContext, SurfaceTexture surfaceTexture) {
        prepareEncoder(mSetting);
        MediaFormat format = mVideoEncoder.getOutputFormat();
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        mDelegate.onVideoEncoderStarted(format);
        mRecording = true;
    }

    @Override
    public void stopRecording() {
        mRecording = false;
    }

    @Override
    public void destroy() {
        mRecording = false;
        mVideoEncoder = null;
    }

    @Override
    public void newFrameReady(int argb, long timeUs) {
        TuSDKHardVideoDataEncoder encoder = mVideoEncoder;
        if (mRecording && encoder != null) encoder.encode(argb, timeUs, mDelegate);
    }
}
