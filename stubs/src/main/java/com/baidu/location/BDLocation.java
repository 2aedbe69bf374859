// Stand-in for the Baidu location SDK, which can't be had here: a fix read from the device setting, exact.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 0 here; the real SDK gives the fix's accuracy radius in metres.
     */
    public float getRadius() {
        return 0;
    }
}
