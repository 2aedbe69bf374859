// Stand-in for the TuSDK video SDK, which can't be had here: takes evenly spaced frames of a movie as bitmaps (each frame of the stand-in's movie file is one colour).
package org.lasque.tusdk.video.editor;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.util.ArrayList;
import java.util.List;

public class TuSDKVideoImageExtractor {
    private TuSdkSize mOutputSize;
    private TuSDKMediaDataSource mDataSource;
    private int mFrameCount;

    public static TuSDKVideoImageExtractor createExtractor() {
        return new TuSDKVideoImageExtractor();
    }

    public TuSDKVideoImageExtractor setOutputImageSize(TuSdkSize size) {
        mOutputSize = size;
        return this;
    }

    public TuSDKVideoImageExtractor setVideoDataSource(TuSDKMediaDataSource dataSource) {
        mDataSource = dataSource;
        return this;
    }

    public TuSDKVideoImageExtractor setExtractFrameCount(int count) {
        mFrameCount = count;
        return this;
    }

    public void asyncExtractImageList(final TuSDKVideoImageExtractorDelegate delegate) {
        ThreadHelper.runThread(new Runnable() {
            @Override
            public void run() {
                int[] frames = mDataSource.readFrames();
                final List<Bitmap> images = new ArrayList<>();
                for (int i = 0; frames != null && frames.length > 0 && i < mFrameCount; i++) {
                    final Bitmap image = Bitmap.createBitmap(mOutputSize.width, mOutputSize.height, Bitmap.Config.ARGB_8888);
                    image.eraseColor(frames[(int) ((long) i * frames.length / mFrameCount)]);
                    images.add(image);
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onVideoNewImageLoaded(image);
                        }
                    });
                }
                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onVideoImageListDidLoaded(images);
                    }
                });
            }
        });
    }

    public interface TuSDKVideoImageExtractorDelegate {
        void onVideoNewImageLoaded(Bitmap image);

        void onVideoImageListDidLoaded(List<Bitmap> images);
    }
}
