// Stand-in for the Baidu map SDK, which can't be had here: an icon, which the plain map doesn't draw, so it holds no bitmap to free.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public void recycle() {
    }
}
