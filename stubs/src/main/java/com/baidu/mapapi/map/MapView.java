// Stand-in for the Baidu map SDK, which can't be had here: a plain background; a tap clicks the map at that point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xDF));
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
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.centre.set(w / 2, h / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any finger lift counts as a map click, even at the end of a drag, and nothing pans; the
        // real map pans on a drag instead.
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        return true;
    }
}
