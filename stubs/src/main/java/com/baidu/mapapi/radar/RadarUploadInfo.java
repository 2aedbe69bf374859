// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.radar;

import com.baidu.mapapi.model.LatLng;

public class RadarUploadInfo {
    public String comments;
    public LatLng pt;
}
