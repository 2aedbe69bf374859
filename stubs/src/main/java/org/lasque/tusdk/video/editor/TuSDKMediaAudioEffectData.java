// Stand-in for the TuSDK video SDK, which can't be had here: an audio effect.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;

public class TuSDKMediaAudioEffectData extends TuSDKMediaEffectData {
    private TuSDKAudioEntry mAudioEntry;

    public TuSDKAudioEntry getAudioEntry() {
        return mAudioEntry;
    }

    @Override
    public boolean isVaild() {
        return mAudioEntry != null;
    }
}
