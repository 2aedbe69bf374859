// Stand-in for the TuSDK video SDK, which can't be had here: the sticker groups being shown.
package org.lasque.tusdk.core.sticker;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

import java.util.ArrayList;
import java.util.List;

public class LiveStickerManager {
    private final List<StickerGroup> mStickers = new ArrayList<>();

    public List<StickerGroup> getStickers() {
        return mStickers;
    }

    public void removeAllStickers() {
        mStickers.clear();
    }

    public boolean isGroupStickerUsed(StickerGroup group) {
        return mStickers.contains(group);
    }

    public void showGroupSticker(StickerGroup group) {
        mStickers.add(group);
    }

    public void destroy() {
        mStickers.clear();
    }
}
