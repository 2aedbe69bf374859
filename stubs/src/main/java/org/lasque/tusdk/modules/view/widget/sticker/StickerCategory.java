// Stand-in for the TuSDK video SDK, which can't be had here: sticker categories.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerCategory {
    public enum StickerCategoryType {
        StickerCategorySmart(1);

        private final long mValue;

        StickerCategoryType(long value) {
            mValue = value;
        }

        public long getValue() {
            return mValue;
        }
    }
}
