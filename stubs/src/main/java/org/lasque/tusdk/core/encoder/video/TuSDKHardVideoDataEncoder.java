// Stand-in for the TuSDK video SDK, which can't be had here: the encoder, which encodes a frame (one colour, see TuSDKMediaDataSource) as its four bytes.
package org.lasque.tusdk.core.encoder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.lasque.tusdk.core.encoder.TuSDKVideoDataEncoderDelegate;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.nio.ByteBuffer;

public class TuSDKHardVideoDataEncoder {
    private TuSDKVideoEncoderSetting mSetting;

    public void initCodec(TuSDKVideoEncoderSetting setting) {
        mSetting = setting;
    }

    public MediaFormat getOutputFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(TuSDKMediaDataSource.MIME, mSetting.videoSize.width, mSetting.videoSize.height);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mSetting.mediacodecAVCIFrameInterval);
        return format;
    }

    public void encode(int argb, long timeUs, TuSDKVideoDataEncoderDelegate delegate) {
        ByteBuffer data = ByteBuffer.allocate(4);
        data.putInt(0, argb);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 4, timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        delegate.onVideoEncoderFrameDataAvailable(timeUs / 1000, data, info);
    }
}
