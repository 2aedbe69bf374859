// Stand-in for the Baidu map SDK, which can't be had here: the reverse geocoder has no place data, so it
// names a point by its coordinates and offers the points 100 m to the north, east, south and west.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private static final double METERS_PER_DEGREE = 111320;
    private static final int NEARBY_METERS = 100;
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The Baidu SDK sends a reverse geocoding request to its online service and can report a
     * failure; this stub builds the answer locally, never reports a failure, and posts it to the
     * main thread's queue.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng location = option.location;
        double dLat = NEARBY_METERS / METERS_PER_DEGREE;
        double dLng = dLat / Math.cos(Math.toRadians(location.latitude));
        double[][] offsets = {{dLat, 0}, {0, dLng}, {-dLat, 0}, {0, -dLng}};
        List<PoiInfo> poiList = new ArrayList<>();
        for (int i = 0; i < offsets.length; i++) {
            PoiInfo poi = new PoiInfo();
            poi.location = new LatLng(location.latitude + offsets[i][0], location.longitude + offsets[i][1]);
            poi.name = DIRECTIONS[i] + NEARBY_METERS + "米";
            poi.address = format(poi.location);
            poiList.add(poi);
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(format(location), location, poiList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    private static String format(LatLng latLng) {
        return String.format(Locale.US, "纬度%.6f，经度%.6f", latLng.latitude, latLng.longitude);
    }

    public void destroy() {
        listener = null;
    }
}
