/*
 * Displays one received location on a Baidu map. It reads latitude and longitude from intent
 * extras, drops a marker there at zoom 17 and centres the camera on it. There is no location
 * client and no listener, so the map only displays the point.
 */
package com.galnotro.vimatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;

public class MessageLocationDetailsActivity extends BaseActivity{

    @BindView(R.id.mv_map)
    MapView mv_map;

    private BaiduMap mBaiduMap;
    private LatLng mLocationLatLng;
    private double mLatitude;
    private double mLongitude;
    BitmapDescriptor mCurrentMarker = null;
    /**
     * Always true when initData runs, so the marker is placed exactly once.
     */
    boolean isFirstLoc = true;// 是否首次定位

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_location_details);
        ButterKnife.bind(this);
        // initView must run first: it sets mBaiduMap and mCurrentMarker, which resetMarker in
        // initData uses.
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        setToolBarTitle("位置");
        showContentView();
        mBaiduMap = mv_map.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.dingwei);
        mv_map.showZoomControls(false); // 不显示缩放控件
        mBaiduMap = mv_map.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.setMapStatus(msu);
    }

    private void initData() {

        // Missing extras default to 0, so with no coordinates the marker lands at latitude 0,
        // longitude 0.
        mLatitude =  getIntent().getDoubleExtra("latitude",0);
        mLongitude =  getIntent().getDoubleExtra("longitude",0);
        mLocationLatLng = new LatLng(mLatitude, mLongitude);
        if (isFirstLoc) {
            // resetMarker centres on mLocationLatLng, which was assigned just above from the same
            // values.
            resetMarker(mLocationLatLng);
            isFirstLoc = false;
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLocationLatLng);
            mBaiduMap.animateMapStatus(u);
        }

    }

    private void initEvent() {

    }


    /**
     * Adds a marker at point but animates to mLocationLatLng; the only caller passes that same
     * field.
     */
    protected void resetMarker(LatLng point) {
        OverlayOptions ooC = new MarkerOptions().position(point).icon(mCurrentMarker).zIndex(0);
        Marker marker = (Marker) mBaiduMap.addOverlay(ooC);
        marker.setPosition(point);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(mLocationLatLng);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the my-location layer and destroys the map view, then recycles the marker
        // bitmap after the view that drew it is gone.
        mBaiduMap.setMyLocationEnabled(false);
        mv_map.onDestroy();
        mCurrentMarker.recycle();
        mBaiduMap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs the activity's pause and resume passed on to it.
        mv_map.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv_map.onResume();
    }

}
