// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.radar;

public interface RadarSearchListener {
    void onGetNearbyInfoList(RadarNearbyResult result, RadarSearchError error);

    void onGetUploadState(RadarSearchError error);

    void onGetClearInfoState(RadarSearchError error);
}
