// Stand-in for the TuSDK video SDK, which can't be had here: where a water mark goes.
package org.lasque.tusdk.core.utils;

public class TuSdkWaterMarkOption {
    public enum WaterMarkPosition {
        TopRight
    }
}
