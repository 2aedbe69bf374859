// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.radar;

public enum RadarSearchError {
    RADAR_NO_ERROR, RADAR_NO_RESULT
}
