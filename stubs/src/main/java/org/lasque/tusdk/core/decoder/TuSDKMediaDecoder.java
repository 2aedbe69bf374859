// Stand-in for the TuSDK video SDK, which can't be had here: the decoder base over android.media.MediaExtractor and MediaCodec.
package org.lasque.tusdk.core.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.io.IOException;

/**
 * Subclasses keep the extractor that createMediaExtractor returns in mMediaExtractor, call
 * findVideoTrack or findAudioTrack to set the index that the format, select and seek helpers use,
 * and then call createVideoDecoder. A file that fails to open is only logged, leaving an extractor
 * with no tracks, so the index is -1. A codec that can't be made reports onDecoderError(-2) and
 * gives null. destroyExtractor resets both indexes.
 */
public abstract class TuSDKMediaDecoder {
    private final TuSDKMediaDataSource mDataSource;
    protected MediaCodec mVideoDecoder;
    protected MediaExtractor mMediaExtractor;
    protected int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;

    public TuSDKMediaDecoder(TuSDKMediaDataSource dataSource) {
        mDataSource = dataSource;
    }

    public abstract MediaCodec getVideoDecoder();

    public abstract MediaCodec getAudioDecoder();

    public abstract void start();

    public abstract void destroy();

    protected abstract void onDecoderError(int error);

    public void stop() {
        if (mVideoDecoder == null) return;
        mVideoDecoder.stop();
        mVideoDecoder.release();
        mVideoDecoder = null;
    }

    protected MediaExtractor createMediaExtractor() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mDataSource.getFilePath());
        } catch (IOException e) {
            TLog.e(e.toString());
        }
        return extractor;
    }

    protected void destroyExtractor() {
        if (mMediaExtractor != null) mMediaExtractor.release();
        mMediaExtractor = null;
        mVideoTrackIndex = mAudioTrackIndex = -1;
    }

    protected int findVideoTrack() {
        return mVideoTrackIndex = findTrack("video/");
    }

    protected int findAudioTrack() {
        return mAudioTrackIndex = findTrack("audio/");
    }

    private int findTrack(String mimePrefix) {
        for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
            if (mMediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) return i;
        }
        return -1;
    }

    protected MediaFormat getVideoTrackFormat() {
        return mMediaExtractor.getTrackFormat(mVideoTrackIndex);
    }

    protected MediaFormat getAudioTrackFormat() {
        return mMediaExtractor.getTrackFormat(mAudioTrackIndex);
    }

    protected MediaCodec createVideoDecoder(Surface surface) {
        MediaFormat format = getVideoTrackFormat();
        try {
            MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, surface, null, 0);
            return codec;
        } catch (Exception e) {
            onDecoderError(-2);
            return null;
        }
    }

    protected void selectVideoTrack() {
        mMediaExtractor.selectTrack(mVideoTrackIndex);
    }

    protected void unselectVideoTrack() {
        mMediaExtractor.unselectTrack(mVideoTrackIndex);
    }

    protected void selectAudioTrack() {
        mMediaExtractor.selectTrack(mAudioTrackIndex);
    }

    protected void unselectAudioTrack() {
        mMediaExtractor.unselectTrack(mAudioTrackIndex);
    }

    protected void seekTo(long timeUs) {
        mMediaExtractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }
}
