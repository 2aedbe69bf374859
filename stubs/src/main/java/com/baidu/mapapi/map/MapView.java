// Stand-in for the Baidu map SDK, which can't be had here: a plain background with the map's markers and my location; drag pans, tap clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xDF));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.centre.set(w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.overlays) {
            Marker marker = (Marker) overlay;
            Point p = projection.toScreenLocation(marker.position);
            Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 8 * density, paint);
            }
        }
        MyLocationData data = map.locationData;
        if (!map.myLocationEnabled || data == null) {
            return;
        }
        Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
        paint.setColor(0x330000FF);
        canvas.drawCircle(p.x, p.y, projection.metersToPixels(data.accuracy, data.latitude), paint);
        MyLocationConfiguration configuration = map.locationConfiguration;
        Bitmap icon = configuration == null || configuration.customMarker == null ? null : configuration.customMarker.getBitmap(getResources());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        } else {
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        if (configuration != null && configuration.enableDirection) {
            double angle = Math.toRadians(data.direction);
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(p.x, p.y, p.x + (float) Math.sin(angle) * 16 * density, p.y - (float) Math.cos(angle) * 16 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    Point newCentre = new Point(map.centre.x - (int) (event.getX() - lastX), map.centre.y - (int) (event.getY() - lastY));
                    map.moveTo(map.getProjection().fromScreenLocation(newCentre));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    click((int) event.getX(), (int) event.getY());
                }
                break;
        }
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        return true;
    }

    private void click(int x, int y) {
        Projection projection = map.getProjection();
        int radius = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Marker marker = (Marker) map.overlays.get(i);
            Point p = projection.toScreenLocation(marker.position);
            if (Math.abs(p.x - x) < radius && y <= p.y + radius / 2 && p.y - y < 2 * radius
                    && map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker)) {
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }
}
