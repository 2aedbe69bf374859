// Stand-in for the Baidu map SDK, which can't be had here: a marker, which the plain map doesn't draw.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    public void setPosition(LatLng position) {
    }
}
