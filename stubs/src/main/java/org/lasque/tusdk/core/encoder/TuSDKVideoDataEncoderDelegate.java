// Stand-in for the TuSDK video SDK, which can't be had here: told about an encoder's format and encoded frames.
package org.lasque.tusdk.core.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface TuSDKVideoDataEncoderDelegate {
    void onVideoEncoderCodecConfig(long timeMs, ByteBuffer codecConfig, MediaCodec.BufferInfo info);

    void onVideoEncoderFrameDataAvailable(long timeMs, ByteBuffer data, MediaCodec.BufferInfo info);

    void onVideoEncoderStarted(MediaFormat format);
}
