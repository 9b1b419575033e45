/*
 * Shows a destination on a Baidu map and offers navigation to it by name. The name comes from the
 * end_location extra, and the end_lat and end_lng preferences supply the coordinates. These centre
 * the map at zoom 18 under a marker and a clickable info window that opens MapChooserDialog.
 * Separately, onStart starts a location request whose listener stores the first usable fix under
 * other preference keys and then stops itself. The MapView lifecycle calls are forwarded from
 * onResume, onPause and onDestroy.
 */
package com.bradanex.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.location.LocationHelper;
import com.bradanex.android.view.MapChooserDialog;

/**
 * 地图,跳转地址
 */
public class MapActivity extends BaseActivity{

    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private RelativeLayout back_layout;
    private TextView title_tv;
    /**
     * Read from preferences in initView. Both default to 0 when the keys are missing, which places
     * the map at latitude 0, longitude 0.
     */
    private float lat, lng; //目的地坐标
    private LocationHelper locationService;
    /**
     * Stays empty unless the intent carries end_location. An empty name makes both navigation
     * choices show a toast instead of navigating.
     */
    private String end_location  = "";   //目的地名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        getParamter();
        initView();

    }

    //参数传递
    void getParamter(){

        // getStringExtra returns null when the extra is absent, so end_location keeps its empty
        // default.
        if (getIntent() != null){

            if (getIntent().getStringExtra("end_location")!=null){
                end_location = getIntent().getStringExtra("end_location");
            }

        }
    }

    /**
     * 百度地图初始化
     */
    void initView(){

        title_tv = (TextView) findViewById(R.id.title_tv);
        // The title shows the destination name, which may be empty.
        title_tv.setText(end_location);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.bmapView);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //目的地坐标
        lat = SharedPreferencesUtils.getFloat(MapActivity.this, "end_lat", 0.0f);
        lng = SharedPreferencesUtils.getFloat(MapActivity.this, "end_lng", 0.0f);

        // Centres the camera on the destination at zoom level 18.
        LatLng cenpt = new LatLng(lat,lng);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        //构建Marker图标
        LatLng point = new LatLng(lat, lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.dingwei);

        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(9)
                .draggable(true);

        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        //设置地图Marker拖动状态监听
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            // The marker is draggable, but all three drag callbacks are empty, so a drag moves
            // only the icon and changes no stored coordinates.
            public void onMarkerDrag(Marker marker) {
                //拖动中
            }

            public void onMarkerDragEnd(Marker marker) {

            }

            public void onMarkerDragStart(Marker marker) {
                //开始拖动
            }
        });

        View paopao = getLayoutInflater().inflate(R.layout.view_paopao,null);

        //创建InfoWindow 展示方式为view
        final LatLng ll = new LatLng(lat, lng);
        // The info window sits at the same point as the marker with a y offset of 0, and clicking
        // it opens the map chooser.
        InfoWindow mInfoWindow = new InfoWindow(paopao, ll, 0);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

        //泡泡点击监听
        paopao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMap();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // locationService is fetched from the application on each onStart, so onDestroy checks it
        // for null before using it.
        locationService = ((MyApplicationTools) getApplication()).locationService;
        //注册监听
        locationService.addLocationListener(mListener);
        // The default option is applied before startLocation so that the request uses it.
        locationService.setLocationOption(locationService.getDefaultOption());
        locationService.startLocation();

    }

    /**
     * 地图选项
     */
    void chooseMap() {

        final AlertDialog dialog = new AlertDialog.Builder(this).
                create();
        // The three empty strings are passed as they stand. The first two listeners navigate by
        // end_location name through ActionUtils.navigateToAddress and navigateToAddressAlt, and
        // the third only dismisses.
        MapChooserDialog.showMapChooser(this, dialog, "", "", ""
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each navigation choice dismisses the dialog whether or not it navigates.
                        if (end_location.equals("")) {
                            ToastUtil.showToast(MapActivity.this, "地址为空");
                            dialog.dismiss();
                        } else {
                            ActionUtils.navigateToAddress(MapActivity.this,
                                    end_location);
                            dialog.dismiss();
                        }
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (end_location.equals("")) {
                            ToastUtil.showToast(MapActivity.this, "地址为空");
                            dialog.dismiss();
                        } else {
                            ActionUtils.navigateToAddressAlt(
                                    MapActivity.this, end_location);
                            dialog.dismiss();
                        }
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();

        // Unregisters and stops location only when onStart has set locationService. The listener
        // may already have removed itself after a fix.
        if (locationService != null && mListener != null) {
            locationService.removeLocationListener(mListener);
            locationService.stopLocation();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // In this class, only the back layout is given this click listener.
            case R.id.back_layout:
                finish();
                break;

        }

    }

    /**
     * One-shot listener: after the first usable fix it saves the position and unregisters itself.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // Any fix except a server, network or criteria error is accepted. getAddress().district
            // is read without a null check, both for logging and for saving.
            if (LocationHelper.isUsableFix(bdLocation)) {
                // Coordinates are logged as strings but stored as floats under latitude and
                // lontitude, which are separate from the end_lat and end_lng destination keys.
                String latitude = bdLocation.getLatitude() + "";
                String longitude = bdLocation.getLongitude() + "";
                LogWrapper.e("latitude=====", latitude);
                LogWrapper.e("lontitude=======", longitude);
                LogWrapper.e("city========", bdLocation.getCity());
                LogWrapper.e("addr======", bdLocation.getAddrStr());
                LogWrapper.e("district===", bdLocation.getAddress().district);

                SharedPreferencesUtils.saveFloat(MapActivity.this,
                        "latitude", (float) bdLocation.getLatitude());
                SharedPreferencesUtils.saveFloat(MapActivity.this,
                        "lontitude", (float) bdLocation.getLongitude());
                SharedPreferencesUtils.saveString(MapActivity.this, "addr",
                        bdLocation.getAddrStr());
                SharedPreferencesUtils.saveString(MapActivity.this, "city",
                        bdLocation.getCity());
                SharedPreferencesUtils.saveString(MapActivity.this, "district",
                        bdLocation.getAddress().district);
                // Stopping after the first usable fix means later fixes are not saved during this
                // visit. Unusable fixes leave the request running.
                locationService.removeLocationListener(mListener);
                locationService.stopLocation();

            }
        }
    };

}
