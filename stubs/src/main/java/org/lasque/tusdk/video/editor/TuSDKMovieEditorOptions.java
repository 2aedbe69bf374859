// Stand-in for the TuSDK video SDK, which can't be had here: the movie editor's options.
package org.lasque.tusdk.video.editor;

import android.graphics.RectF;

import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

public class TuSDKMovieEditorOptions {
    public String moviePath;
    public TuSDKMediaDataSource videoDataSource;
    public TuSDKTimeRange cutTimeRange;
    public float minCutDuration;
    public float maxCutDuration;
    public boolean saveToAlbum = true;
    public String saveToAlbumName;
    public boolean clearAudioDecodeCacheInfoOnDestory;
    public RectF outputRegion;
    public boolean includeAudioInVideo = true;
    public boolean loopingPlay;
    public boolean autoPlay;

    public static TuSDKMovieEditorOptions defaultOptions() {
        return new TuSDKMovieEditorOptions();
    }

    public TuSDKMovieEditorOptions setMoviePath(String moviePath) {
        this.moviePath = moviePath;
        return this;
    }

    public TuSDKMovieEditorOptions setCutTimeRange(TuSDKTimeRange cutTimeRange) {
        this.cutTimeRange = cutTimeRange;
        return this;
    }

    public TuSDKMovieEditorOptions setOutputRegion(RectF outputRegion) {
        this.outputRegion = outputRegion;
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike the TuSDK editor options, where it turns beauty
     * smoothing on or off for the edited movie.
     */
    public TuSDKMovieEditorOptions setEnableBeauty(boolean enableBeauty) {
        return this;
    }

    public TuSDKMovieEditorOptions setIncludeAudioInVideo(boolean includeAudioInVideo) {
        this.includeAudioInVideo = includeAudioInVideo;
        return this;
    }

    public TuSDKMovieEditorOptions setLoopingPlay(boolean loopingPlay) {
        this.loopingPlay = loopingPlay;
        return this;
    }

    public TuSDKMovieEditorOptions setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public TuSDKMovieEditorOptions setClearAudioDecodeCacheInfoOnDestory(boolean clear) {
        this.clearAudioDecodeCacheInfoOnDestory = clear;
        return this;
    }
}
