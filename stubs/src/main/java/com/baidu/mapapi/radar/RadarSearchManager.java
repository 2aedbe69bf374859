// Stand-in for the Baidu map SDK, which can't be had here: the nearby radar. Uploaded positions are kept per user id in
// a process-wide store; a nearby request answers whether other users are within the radius.
package com.baidu.mapapi.radar;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RadarSearchManager {
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    /**
     * Kept only in this process, so a nearby request sees only uploads made here; the SDK's radar
     * shares positions through its server.
     */
    private static final Map<String, RadarUploadInfo> UPLOADS = new LinkedHashMap<>();
    private static RadarSearchManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RadarSearchListener> listeners = new ArrayList<>();
    private String userId = DEVICE_ID;

    public static RadarSearchManager getInstance() {
        if (instance == null) {
            instance = new RadarSearchManager();
        }
        return instance;
    }

    public void addNearbyInfoListener(RadarSearchListener listener) {
        listeners.add(listener);
    }

    public void removeNearbyInfoListener(RadarSearchListener listener) {
        listeners.remove(listener);
    }

    /**
     * A null id stands for this device.
     */
    public void setUserID(String id) {
        userId = id == null ? DEVICE_ID : id;
    }

    public void uploadInfoRequest(RadarUploadInfo info) {
        final RadarSearchError error = info.pt == null ? RadarSearchError.RADAR_NO_RESULT : RadarSearchError.RADAR_NO_ERROR;
        if (info.pt != null) {
            UPLOADS.put(userId, info);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener listener : new ArrayList<>(listeners)) {
                    listener.onGetUploadState(error);
                }
            }
        });
    }

    public void nearbyInfoRequest(RadarNearbySearchOption option) {
        boolean found = false;
        for (Map.Entry<String, RadarUploadInfo> entry : UPLOADS.entrySet()) {
            if (!entry.getKey().equals(userId) && distance(option.centerPt, entry.getValue().pt) <= option.radius) {
                found = true;
            }
        }
        // Always empty even when someone is in range; the SDK's result lists the users found.
        final RadarNearbyResult result = new RadarNearbyResult();
        final RadarSearchError error = found ? RadarSearchError.RADAR_NO_ERROR : RadarSearchError.RADAR_NO_RESULT;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RadarSearchListener listener : new ArrayList<>(listeners)) {
                    listener.onGetNearbyInfoList(result, error);
                }
            }
        });
    }

    public void destroy() {
        listeners.clear();
        instance = null;
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
