// Stand-in for the TuSDK video SDK, which can't be had here: movie writer formats.
package org.lasque.tusdk.video.editor;

public interface TuSDKMovieWriterInterface {
    enum MovieWriterOutputFormat {
        MPEG_4
    }
}
