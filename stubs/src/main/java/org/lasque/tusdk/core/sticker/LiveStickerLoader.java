// Stand-in for the TuSDK video SDK, which can't be had here: the sticker loader; the stand-in keeps no loaded sticker images.
package org.lasque.tusdk.core.sticker;

public class LiveStickerLoader {
    private static final LiveStickerLoader sShared = new LiveStickerLoader();

    public static LiveStickerLoader shared() {
        return sShared;
    }

    public void destroy() {
    }
}
