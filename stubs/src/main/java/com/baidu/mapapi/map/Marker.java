// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;

    public void setPosition(LatLng position) {
        this.position = position;
        map.refresh();
    }
}
