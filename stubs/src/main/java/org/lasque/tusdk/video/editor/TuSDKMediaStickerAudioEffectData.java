// Stand-in for the TuSDK video SDK, which can't be had here: a sticker effect with its music.
package org.lasque.tusdk.video.editor;

public class TuSDKMediaStickerAudioEffectData extends TuSDKMediaEffectData {
    private TuSDKMediaAudioEffectData mAudioEffect;
    private TuSDKMediaStickerEffectData mStickerEffect;

    public TuSDKMediaAudioEffectData a() {
        return mAudioEffect;
    }

    public TuSDKMediaStickerEffectData b() {
        return mStickerEffect;
    }

    @Override
    public boolean isVaild() {
        return mAudioEffect != null && mStickerEffect != null;
    }
}
