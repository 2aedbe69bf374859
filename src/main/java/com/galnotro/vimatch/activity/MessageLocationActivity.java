/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling screen as an activity
 * result. On creation it zooms the map, asks the location client for a single fix, and on the
 * first fix places a marker there and reverse-geocodes it. Lifting a finger after a drag
 * reverse-geocodes the map centre, and a tap reverse-geocodes the tapped point. Each successful
 * lookup rebuilds the list as the address entry followed by nearby POIs and makes the address
 * current. Picking a row makes that POI current, and the send button returns the current pick as a
 * MessageLocationBean.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galnotro.android.log.MyLog;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.MessageLocationAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.bean.MessageLocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the map touch and click listener, the location listener and the
 * geocoder listener, so all of these callbacks land in this class.
 */
public class MessageLocationActivity extends BaseActivity implements BaiduMap.OnMapTouchListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

    @BindView(R.id.mv_map)
    MapView mv_map;
    @BindView(R.id.lv_place)
    ListView lv_place;

    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * mLatitude and mLongitude are written only by onReceiveLocation.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * This is the point that resetMarker and turnBack centre on. It is replaced by the location
     * fix, a list pick or a map tap, and always before the marker is redrawn.
     */
    private LatLng mLocationLatLng;
    private MessageLocationAdapter mAdapter;
    /**
     * This is the pick that send returns. It is null before the first geocode result and after a
     * failed one, and send ignores taps while it is null.
     */
    private PoiInfo mCurrentInfo;

    private BitmapDescriptor mCurrentMarker = null;
    /**
     * Screen pixel of the map centre, captured once; onTouch turns it back into map coordinates
     * after each drag.
     */
    private Point mCenterPoint = null;
    private GeoCoder mGeoCoder = null;
    /**
     * Only the first fix moves the marker and starts a reverse geocode; later fixes update the
     * coordinates only.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * Backs the list adapter; each successful reverse geocode clears and refills it.
     */
    private List<PoiInfo> mShowPlace = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_location);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        setToolBarTitle("选择位置");
        setRightText("发送");
        showContentView();

    }

    private void initData() {

        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);
        mv_map.showZoomControls(false); // 不显示缩放控件
        mBaiduMap = mv_map.getMap();
        // Zoom is applied before the map status is read below, so the stored centre comes from the
        // zoomed status.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.setMapStatus(msu);
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen; //获取当前地图中心的位置
        mLocationLatLng = mBaiduMap.getMapStatus().target;
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A span of 0 asks for one fix instead of periodic updates, so onReceiveLocation normally
        // runs once.
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mGeoCoder = GeoCoder.newInstance();
        if (mAdapter == null) {
            mAdapter = new MessageLocationAdapter(mContext, mShowPlace);
            lv_place.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initEvent() {

        mBaiduMap.setOnMapTouchListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mLocClient.registerLocationListener(this);
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        lv_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setNotifyTip(position);
                // Clearing before resetMarker leaves only the new marker on the map; resetMarker
                // itself never removes the old ones.
                mBaiduMap.clear();
                mCurrentInfo = mAdapter.getItem(position);
                // mLocationLatLng is set first because resetMarker centres the camera on this
                // field rather than on its argument.
                mLocationLatLng = mCurrentInfo.location;
                resetMarker(mLocationLatLng);
            }
        });
    }

    @Override
    protected void rightTextClick() {
        // With no current pick, for example after a failed reverse geocode, the tap does nothing.
        if (mCurrentInfo != null) {
            // The result is set and the activity finishes only inside the snapshot callback, so
            // nothing is returned until the snapshot is ready; the bitmap itself is only logged.
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {

                @Override
                public void onSnapshotReady(Bitmap snapshot) {

                    MyLog.d("@@@@@@@@@@snapshot" + snapshot);

                    MessageLocationBean messageLocationBean = new MessageLocationBean();
                    messageLocationBean.setLocation(mCurrentInfo.address);
                    messageLocationBean.setLatitude(mCurrentInfo.location.latitude);
                    messageLocationBean.setLongitude(mCurrentInfo.location.longitude);

                    Intent intent = new Intent();
                    intent.putExtra("messageLocationBean", messageLocationBean);
                    // 设置结果，并进行传送
                    setResult(RESULT_OK, intent);
                    finish();

                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_more_setting:


                Intent intent = new Intent(mContext, DiscoverMoreSettingActivity.class);
                startActivityForResult(intent, 15);

                break;
            default:
                break;
        }

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On failure the previous pick is dropped, so send cannot return an older place under the
        // new map position; the list is left as it was.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mCurrentInfo = null;//新位置没有地址，不再发送上一个位置
        } else {
            // Builds a stand-alone entry from the geocoded address. For example, a result with 3
            // POIs becomes a list of 4 rows, with this entry in row 0.
            mCurrentInfo = new PoiInfo();
            mCurrentInfo.address = reverseGeoCodeResult.getAddress();
            mCurrentInfo.location = reverseGeoCodeResult.getLocation();
            mCurrentInfo.name = "[位置]";
            mShowPlace.clear();
            mShowPlace.add(mCurrentInfo);
            if (reverseGeoCodeResult.getPoiList() != null) {
                mShowPlace.addAll(reverseGeoCodeResult.getPoiList());
            }
            // Index 0 is the address entry that just became mCurrentInfo.
            mAdapter.setmList(mShowPlace, 0);

        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Reacting only to ACTION_UP sends one reverse-geocode request per gesture instead of one
        // per move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            //获取地图中心点
            if (mCenterPoint != null) {
                // After a pan, the fixed centre pixel maps to a new coordinate, and that
                // coordinate is what gets geocoded.
                LatLng currentLatLng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null || bdLocation == null)
            return;
        mLatitude = bdLocation.getLatitude();
        mLongitude = bdLocation.getLongitude();
        mLocationLatLng = new LatLng(mLatitude, mLongitude);
        // Clears the flag after the first use, so a later fix can't pull the marker away from a
        // place the user has already chosen.
        if (isFirstLoc) {
            resetMarker(mLocationLatLng);
            isFirstLoc = false;
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLocationLatLng);
            mBaiduMap.animateMapStatus(u);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLocationLatLng));
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Set before turnBack, because turnBack centres on and geocodes this field.
        mLocationLatLng = latLng;
        // turnBack clears all overlays, so it must run before resetMarker; reversing the order
        // would wipe out the new marker.
        turnBack();
        resetMarker(latLng);
    }


    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returns false and does not change the pick; only onMapClick and list rows move it.
        return false;
    }

    public void turnBack() {

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLocationLatLng);
        mBaiduMap.animateMapStatus(u);
        // Removes every overlay, including the marker; callers add the new one afterwards.
        mBaiduMap.clear();
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLocationLatLng));
    }

    /**
     * Adds a marker at point but animates to mLocationLatLng, so callers set that field to the
     * same point first. Earlier markers stay unless the caller cleared the map.
     */
    protected void resetMarker(LatLng point) {
        OverlayOptions ooC = new MarkerOptions().position(point).icon(mCurrentMarker).zIndex(0);
        Marker marker = (Marker) mBaiduMap.addOverlay(ooC);
        marker.setPosition(point);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(mLocationLatLng);
        mBaiduMap.animateMapStatus(u);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the geocoder before the map view is destroyed.
        mLocClient.stop();
        mGeoCoder.destroy();
        mv_map.onDestroy();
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
