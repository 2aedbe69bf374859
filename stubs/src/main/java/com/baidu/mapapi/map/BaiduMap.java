// Stand-in for the Baidu map SDK, which can't be had here: keeps the map's centre, zoom and click and touch listeners;
// the plain map draws no overlays, so it keeps none.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    final Point centre = new Point();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private float minZoom = 3;
    private float maxZoom = 21;
    private MyLocationConfiguration locationConfiguration;
    OnMapClickListener mapClickListener;
    OnMapTouchListener mapTouchListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void hideInfoWindow() {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        if (locationConfiguration != null && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            target = new LatLng(data.latitude, data.longitude);
        }
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /**
     * The listener is dropped and never called, since no marker is drawn; the real map calls it
     * when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once with no animation, unlike the real map, which moves there
        // gradually.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, centre);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, centre, mapView.getResources().getDisplayMetrics().density);
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.createOverlay();
    }

    public void clear() {
    }

    public void snapshot(SnapshotReadyCallback callback) {
        // The picture is only this view's plain background, at least 1×1 pixel; the real map
        // snapshots the drawn map tiles.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
