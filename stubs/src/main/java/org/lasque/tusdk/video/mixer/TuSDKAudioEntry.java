// Stand-in for the TuSDK video SDK, which can't be had here: a movie's sound to play or mix, with its volume; the stand-in's movies carry no sound, so there is no decoded cache to clear.
package org.lasque.tusdk.video.mixer;

import org.lasque.tusdk.video.editor.TuSDKTimeRange;

public class TuSDKAudioEntry {
    private float mVolume = 1;

    public TuSDKAudioEntry(TuSDKMediaDataSource dataSource) {
    }

    public void setTimeRange(TuSDKTimeRange timeRange) {
    }

    public void setTrunk(boolean trunk) {
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public void clearDecodeCahceInfo() {
    }
}
