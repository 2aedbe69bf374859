/*
 * Shows the user's own position on a Baidu map, keeps it current from a once-per-second location
 * client and an orientation sensor, and turns that position into a search for nearby users. Each
 * fix is stored in pt and the mCurrent* fields, drawn on the map and uploaded through the radar
 * manager; the first fix also centres the map and sends one radar nearby request. The radar reply,
 * or an OK return from the settings screen, calls getUserData with the filter extras of the
 * launching Intent and the latest fix. A non-empty server result opens DiscoverResultActivity and
 * finishes this screen; with no fix yet, or nothing found, the more-settings panel is shown
 * instead.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.radar.RadarNearbyResult;
import com.baidu.mapapi.radar.RadarNearbySearchOption;
import com.baidu.mapapi.radar.RadarSearchError;
import com.baidu.mapapi.radar.RadarSearchListener;
import com.baidu.mapapi.radar.RadarSearchManager;
import com.baidu.mapapi.radar.RadarUploadInfo;
import com.baidu.mapapi.radar.RadarUploadInfoCallback;
import com.galnotro.android.utils.ToastUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.DiscoverPageBean;
import com.galnotro.vimatch.bean.DiscoverResultBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;

import java.util.ArrayList;

/**
 * 发现地图界面
 */
public class DiscoverMapActivity extends BaseActivity implements SensorEventListener,
        RadarSearchListener, RadarUploadInfoCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener,
        BDLocationListener {

    /**
     * Bound fields are package-visible so the generated DiscoverMapActivity_ViewBinding can assign
     * them directly.
     */
    @BindView(R.id.ll_more_setting)
    LinearLayout ll_more_setting;
    @BindView(R.id.bt_more_setting)
    Button bt_more_setting;
    @BindView(R.id.mv_map)
    MapView mv_map;

    private BaiduMap mBaiduMap;
    private RadarSearchManager mManager;
    private SensorManager mSensorManager;
    /**
     * Latest fix in bd09ll coordinates; it stays null until the first location arrives, and every
     * search path checks it before use.
     */
    private LatLng pt = null;
    /**
     * Previous orientation reading, compared in onSensorChanged to skip changes of 1 degree or
     * less.
     */
    private Double lastX = 0.0;
    /**
     * Heading in whole degrees, passed to the location overlay on both location and sensor
     * updates.
     */
    private int mCurrentDirection = 0;
    /**
     * Copies of the latest fix, so a sensor update can rebuild the overlay without a new location;
     * they stay 0 until the first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccuracy;
    private MyLocationData locData;
    private LocationClient mLocClient;
    /**
     * Cleared on the first fix so centring the map and the radar query happen only once.
     */
    boolean isFirstLoc = true; // 是否首次定位

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_map);
        ButterKnife.bind(this);
        // initData must run before initEvent, because initEvent attaches listeners to the
        // mBaiduMap created in initData.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("发现");
        showContentView();
    }

    private void initData() {
        // Once started, the client delivers a fix to onReceiveLocation every 1000 ms until it is
        // stopped in onDestroy.
        mLocClient = new LocationClient(getApplicationContext());
        //注册百度定位监听
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        //1秒一次定位
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Only fetched here; the sensor listener is registered in onResume and removed in onStop.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // FOLLOWING mode keeps the camera on the own-location marker and draws its direction; zoom
        // is limited to the range 10 to 20.
        mBaiduMap = mv_map.getMap();
        // 设置地图类型为普通模式
        mBaiduMap.setMapType(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_NORMAL);
        // 设置定位模式为跟随，显示方向
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 设置地图缩放级别
        mBaiduMap.setMaxAndMinZoomLevel(20, 10);
        // 设置地图不显示3D建筑物
        mBaiduMap.setBuildingsEnabled(false);
        // 初始化雷达管理类
        mManager = RadarSearchManager.getInstance();
        // 设置雷达查询监听者
        mManager.addNearbyInfoListener(this);
        // 设置用户ID
        mManager.setUserID(null);
    }

    private void initEvent() {
        // The activity itself is the click listener; onClick below dispatches on the view id.
        bt_more_setting.setOnClickListener(this);
        // 设置地图标注物覆盖物的点击事件
        mBaiduMap.setOnMarkerClickListener(this);
        // 设置地图单击事件监听
        mBaiduMap.setOnMapClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_more_setting:
                Intent intent = new Intent(mContext, DiscoverMoreSettingActivity.class);
                // Request code 15 is the one onActivityResult checks for.
                startActivityForResult(intent, 15);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-null Intent starts a search;
        // DiscoverMoreSettingActivity returns RESULT_OK with an empty Intent when back is pressed.
        if (resultCode == RESULT_OK && requestCode == 15 && data != null) {
            // The panel is hidden for the search and shown again when there is no fix yet or,
            // inside getUserData, when the result list is empty.
            ll_more_setting.setVisibility(View.GONE);
            if (pt != null) {
                // Filter values are read from the Intent that launched this activity, each
                // defaulting to 0 when absent.
                float searchScore = getIntent().getFloatExtra("searchScore", 0);
                int searchTyrant = getIntent().getIntExtra("searchTyrant", 0);
                float notSeachScore = getIntent().getFloatExtra("notSeachScore", 0);
                int notSearchTyrant = getIntent().getIntExtra("notSearchTyrant", 0);
                double latitude = pt.latitude;
                double longitude = pt.longitude;
                getUserData(searchScore, searchTyrant, notSeachScore, notSearchTyrant, latitude, longitude);
            } else {
                ll_more_setting.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        //mapView 销毁后不在处理新接收的位置
        if (bdLocation == null || mBaiduMap == null) {
            return;
        }
        // pt, latitude, longitude and accuracy are refreshed on every fix, so later searches and
        // sensor updates use the newest position.
        pt = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLon = bdLocation.getLongitude();
        mCurrentAccuracy = bdLocation.getRadius();
        // Overlay data joins this fix with the most recent sensor heading.
        locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // First fix only: animate to it at zoom 18 and send one radar query with radius 50 around
        // it; later fixes only move the marker.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // 查询附近的用户位置
            RadarNearbySearchOption option = new RadarNearbySearchOption().centerPt(pt).pageNum(0).radius(50);
            // The reply arrives in onGetNearbyInfoList.
            mManager.nearbyInfoRequest(option);
        }
        // 上传我的位置信息
        RadarUploadInfo info = new RadarUploadInfo();
        // An upload is sent on every fix, so about once a second while the location client runs.
        info.comments = "用户备注信息";
        info.pt = pt;
        // 上传位置
        mManager.uploadInfoRequest(info);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, so the listener does not consume marker clicks.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map closes any open info window.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi marker) {
        mBaiduMap.hideInfoWindow();
        // Returns true only when a POI was passed and the map was re-centred on its position.
        boolean flag = false;
        if (marker != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
            mBaiduMap.setMapStatus(u);
            flag = true;
        }
        return flag;
    }


    @Override
    public void onGetNearbyInfoList(RadarNearbyResult radarNearbyResult, RadarSearchError radarSearchError) {
        // The search runs whatever the radar outcome; the radar result itself is not read, only pt
        // and the launch Intent extras.
        if (pt != null) {
            float searchScore = getIntent().getFloatExtra("searchScore", 0);
            int searchTyrant = getIntent().getIntExtra("searchTyrant", 0);
            float notSeachScore = getIntent().getFloatExtra("notSeachScore", 0);
            int notSearchTyrant = getIntent().getIntExtra("notSearchTyrant", 0);
            double latitude = pt.latitude;
            double longitude = pt.longitude;
            getUserData(searchScore, searchTyrant, notSeachScore, notSearchTyrant, latitude, longitude);
        } else {
            ll_more_setting.setVisibility(View.VISIBLE);
        }
        // On a radar error the settings panel is also shown, even though getUserData may already
        // be running.
        if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
            ToastUtils.showToast(mContext, "查询周边成功");
        } else {// 无结果
            ll_more_setting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetUploadState(RadarSearchError radarSearchError) {
        if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
        }
    }

    @Override
    public void onGetClearInfoState(RadarSearchError radarSearchError) {
        if (radarSearchError == RadarSearchError.RADAR_NO_ERROR) {
        }
    }

    @Override
    public RadarUploadInfo onUploadInfoCallback() {
        // Supplies the upload payload from the latest pt, which is null before the first fix.
        RadarUploadInfo info = new RadarUploadInfo();
        info.comments = "用户备注信息";
        info.pt = pt;// 上传位置
        return info;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // DATA_X of the orientation sensor is the azimuth in degrees; with lastX 90.0, a reading
        // of 90.8 changes nothing, while 91.5 sets the direction to 91 and redraws the overlay.
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccuracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // lastX is updated on every event, so drift of under 1 degree per event never triggers a
        // redraw.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onDestroy() {
        // The radar listener is removed and the manager destroyed before the map; setting
        // mBaiduMap to null makes a late location callback return early.
        super.onDestroy();
        // 移除雷达监听者
        mManager.removeNearbyInfoListener(this);
        // 销毁雷达搜索
        mManager.destroy();
        // 单例模式，设置空
        mManager = null;
        mLocClient.stop();
        mv_map.onDestroy();
        mBaiduMap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to be told about each activity lifecycle step, here and in onResume and
        // onDestroy.
        mv_map.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv_map.onResume();
        // Orientation updates at UI rate feed onSensorChanged.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        //取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    /**
     * 获取数据
     */
    private void getUserData(final float searchScore, final int searchTyrant, final float notSeachScore, final int notSearchTyrant,
                             final double latitude, final double longitude) {
        // Posts a request for page 1 of 30 results with the filters and coordinates; the loading
        // dialog spans the request through onStart and onFinish.
        RequestParams params = new RequestParams();
        params.addFormDataPart("pageSize", 30);
        params.addFormDataPart("pageNum", 1);
        params.addFormDataPart("searchScore", searchScore);
        params.addFormDataPart("searchTyrant", searchTyrant);
        params.addFormDataPart("notSeachScore", notSeachScore);
        params.addFormDataPart("notSearchTyrant", notSearchTyrant);
        params.addFormDataPart("latitude", latitude);
        params.addFormDataPart("longitude", longitude);
        OkhttpUtil.post(HttpUrls.SEARCH_FRIENDS, params, new MyHttpRequestCallback<BaseResponse>() {

            @Override
            protected void onSucceed(String results) {
                // A non-empty item list is passed on with every search parameter and index 2, and
                // this screen finishes so back does not return to the map.
                DiscoverPageBean bean = JSON.parseObject(results, DiscoverPageBean.class);
                if (bean != null) {
                    ArrayList<DiscoverResultBean> discoverBeans = bean.getItems();
                    if (discoverBeans != null && discoverBeans.size() > 0) {
                        Intent intent = new Intent(mContext, DiscoverResultActivity.class);
                        intent.putExtra("searchScore", searchScore);
                        intent.putExtra("searchTyrant", searchTyrant);
                        intent.putExtra("notSeachScore", notSeachScore);
                        intent.putExtra("notSearchTyrant", notSearchTyrant);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("index", 2);
                        intent.putExtra("discoverBeans", discoverBeans);
                        startActivity(intent);
                        dismissLoadingDialog();
                        finish();
                    } else {
                        // An empty or missing list shows a toast and brings back the settings
                        // panel.
                        ToastUtils.showToast(mContext, "暂无信息");
                        ll_more_setting.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(mContext, "信息错误");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
