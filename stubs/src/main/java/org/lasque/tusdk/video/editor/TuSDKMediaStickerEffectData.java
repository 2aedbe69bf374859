// Stand-in for the TuSDK video SDK, which can't be had here: a sticker effect.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class TuSDKMediaStickerEffectData extends TuSDKMediaEffectData {
    private StickerGroup mStickerGroup;

    public StickerGroup getStickerGroup() {
        return mStickerGroup;
    }

    @Override
    public boolean isVaild() {
        return mStickerGroup != null;
    }
}
