// Stand-in for the TuSDK video SDK, which can't be had here: a group of stickers of one category; the stand-in's stickers need no face marks.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.List;

public class StickerGroup {
    public List<Object> stickers;
    public long categoryId;

    public boolean requireFaceFeature() {
        return false;
    }
}
