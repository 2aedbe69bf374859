// Stand-in for the TuSDK video SDK, which can't be had here: what a filter that draws stickers takes.
package org.lasque.tusdk.core.seles;

import android.graphics.RectF;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

import java.util.List;

public class SelesParameters {
    public interface FilterStickerInterface {
        void seekStickerToFrameTime(long timeMs);

        void setBenchmarkTime(long timeMs);

        void setEnableAutoplayMode(boolean autoplay);

        void setStickerVisibility(boolean visible);

        void updateStickers(List<StickerGroup> stickers);

        void setDisplayRect(RectF rect, float ratio);
    }
}
