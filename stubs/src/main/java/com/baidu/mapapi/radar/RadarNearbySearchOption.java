// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbySearchOption {
    LatLng centerPt;
    int radius;

    public RadarNearbySearchOption centerPt(LatLng centerPt) {
        this.centerPt = centerPt;
        return this;
    }

    /**
     * The page number is ignored here, as the result holds no list.
     */
    public RadarNearbySearchOption pageNum(int pageNum) {
        return this;
    }

    public RadarNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
