// Stand-in for the Baidu map SDK, which can't be had here: turns a point of the view into a coordinate by the Mercator
// projection of the map's current status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final Point centre;

    Projection(LatLng target, float zoom, Point centre, float density) {
        worldSize = 256 * density * Math.pow(2, zoom);
        centreX = x(target.longitude);
        centreY = y(target.latitude);
        this.centre = centre;
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double y(double latitude) {
        double lat = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centreX + point.x - centre.x;
        double y = centreY + point.y - centre.y;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
