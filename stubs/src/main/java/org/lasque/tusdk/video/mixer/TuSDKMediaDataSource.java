// Stand-in for the TuSDK video SDK, which can't be had here: a movie file. The stand-in's camera, writer and mixer write movies in their own simple format, which this reads: a header (magic, width, height, duration in microseconds, frame count) and then one ARGB colour per frame, frames evenly spread over the duration; no audio.
package org.lasque.tusdk.video.mixer;

import android.media.MediaFormat;

import org.lasque.tusdk.core.decoder.TuSDKVideoInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TuSDKMediaDataSource {
    public static final String MIME = "video/x-lsq-colour";
    private static final int MAGIC = 0x4C535156;
    private final String mPath;

    private TuSDKMediaDataSource(String path) {
        mPath = path;
    }

    public static TuSDKMediaDataSource create(String path) {
        return new TuSDKMediaDataSource(path);
    }

    public String getFilePath() {
        return mPath;
    }

    public TuSDKVideoInfo getVideoInfo() {
        try (DataInputStream in = open()) {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, in.readInt(), in.readInt());
            long durationUs = in.readLong();
            format.setLong(MediaFormat.KEY_DURATION, durationUs);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, durationUs > 0 ? Math.round(in.readInt() * 1000000f / durationUs) : 0);
            return TuSDKVideoInfo.createWithMediaFormat(format, false);
        } catch (IOException e) {
            return null;
        }
    }

    public int[] readFrames() {
        try (DataInputStream in = open()) {
            in.skipBytes(16);
            int[] frames = new int[in.readInt()];
            for (int i = 0; i < frames.length; i++) frames[i] = in.readInt();
            return frames;
        } catch (IOException e) {
            return null;
        }
    }

    private DataInputStream open() throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(mPath)));
        if (in.readInt() != MAGIC) {
            in.close();
            throw new IOException("not a movie: " + mPath);
        }
        return in;
    }

    public static void write(File file, int width, int height, long durationUs, int[] frames) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(MAGIC);
            out.writeInt(width);
            out.writeInt(height);
            out.writeLong(durationUs);
            out.writeInt(frames.length);
            for (int frame : frames) out.writeInt(frame);
        }
    }
}
