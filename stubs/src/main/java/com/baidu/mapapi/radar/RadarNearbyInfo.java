// Stand-in for the Baidu map SDK, which can't be had here: one user found near the centre.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarNearbyInfo {
    public String userID;
    public LatLng pt;
    public int distance;
    public String comments;
}
