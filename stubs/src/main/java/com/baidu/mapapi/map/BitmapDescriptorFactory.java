// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    /**
     * Ignores resId; the SDK's version loads that drawable as the icon.
     */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
