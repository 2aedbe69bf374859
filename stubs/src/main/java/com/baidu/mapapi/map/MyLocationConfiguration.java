// Stand-in for the Baidu map SDK, which can't be had here: only the mode matters, as the plain map draws no location marker.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
    }

    public enum LocationMode {
        FOLLOWING
    }
}
