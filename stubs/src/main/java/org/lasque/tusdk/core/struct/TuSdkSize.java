// Stand-in for the TuSDK video SDK, which can't be had here: a width and height.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public int width;
    public int height;

    public static TuSdkSize create(int width, int height) {
        TuSdkSize size = new TuSdkSize();
        size.width = width;
        size.height = height;
        return size;
    }

    public static TuSdkSize create(int side) {
        return create(side, side);
    }

    public boolean isSize() {
        return width > 0 && height > 0;
    }

    public float getRatioFloat() {
        return width / (float) height;
    }
}
