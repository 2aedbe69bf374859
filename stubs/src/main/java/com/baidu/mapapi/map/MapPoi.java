// Stand-in for the Baidu map SDK, which can't be had here. The plain map shows no points of interest, so none is ever made.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public abstract class MapPoi {
    public abstract LatLng getPosition();
}
