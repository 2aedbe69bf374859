// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.radar;

import java.util.List;

public class RadarNearbyResult {
    public int totalNum;
    public List<RadarNearbyInfo> infoList;
}
