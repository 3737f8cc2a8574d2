/*
 * Shows one place on an AMap map view and offers to open it in an external map app for navigation.
 * onCreate reads the place name and its latitude and longitude strings from the launching intent
 * and parses them into latitude_d and longitude_d. It then draws a single marker there, centres
 * the camera on it and starts an asynchronous reverse-geocode lookup. The answer arrives in
 * onRegeocodeSearched, which writes the formatted address into the address text view and into the
 * marker's snippet. The activity's lifecycle calls are passed on to the MapView, which needs them
 * to create, render, pause, save and release the map.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图详情
 */
public class LocationMapActivity extends BaseTitleActivity implements
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener,
        GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.map_view)
    MapView map_view;

    /**
     * Created in onCreate with this activity as its listener, so reverse-geocode answers come back
     * to onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * The only marker on the map; drawMarker creates it on first use and only moves it afterwards.
     */
    private Marker marker;
    private String location;
    /**
     * These stay 0.0 when the intent's coordinates are missing or not numeric, and the map then
     * centres on latitude 0, longitude 0.
     */
    double latitude_d = 0.0;
    double longitude_d = 0.0;


    @BindView(R.id.tv_location_name)
    TextView tv_location_name;

    @BindView(R.id.tv_location_adrr)
    TextView tv_location_adrr;

    @OnClick(R.id.iv_daohang)
    void ll_location() {
        // Rows are added in a fixed order that onItemClick maps back by position 0, 1 and anything
        // else, so the order here and there must match; an app that is not installed still gets
        // its row, with a note appended.
        List<String> menuList = new ArrayList<>();
        boolean isAvilible = MapUtils.isAvilible(this, "com.baidu.BaiduMap");//传入指定应用包名
        if (isAvilible) {
            menuList.add("百度地图");//是否安装百度地图
        } else {
            menuList.add("百度地图（未安装）");
        }
        isAvilible = MapUtils.isAvilible(this, "com.autonavi.minimap");//传入指定应用包名
        if (isAvilible) {
            menuList.add("高德地图");//是否安装高德地图
        } else {
            menuList.add("高德地图（未安装）");
        }
        isAvilible = MapUtils.isAvilible(this, "com.tencent.map");//传入指定应用包名
        if (isAvilible) {
            menuList.add("腾讯地图");//是否安装腾讯地图
        } else {
            menuList.add("腾讯地图（未安装）");
        }

        Dialog doActionDialog = DialogUtil.createListSelectDialog(this, menuList, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                boolean isAvilible = false;
                // The coordinates are read at tap time, so they are the values onCreate parsed or
                // the 0.0 defaults.
                double[] latLng = {latitude_d, longitude_d};
                if (position == 0) {
                    isAvilible = MapUtils.baiduGuide(LocationMapActivity.this, location, latLng);//打开百度导航
                } else if (position == 1) {
                    isAvilible = MapUtils.gaodeGuide(LocationMapActivity.this, location, latLng);//打开高德导航
                } else {
                    isAvilible = MapUtils.tencentGuide(LocationMapActivity.this, location, latLng);//打开腾讯导航
                }

                // The dialog closes only when the guide call reports success; on false it stays
                // open so another app can be picked.
                if (isAvilible) {
                    dialog.dismiss();
                }
            }
        });
        doActionDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate with the saved state before getMap is used below.
        map_view.onCreate(savedInstanceState);
        location = getIntent().getStringExtra("location");
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");

        tv_title.setText("位置信息");
        tv_location_name.setText(location);

        // A null extra or a non-numeric string throws here and is swallowed; if latitude parses
        // but longitude fails, latitude keeps its parsed value and longitude stays 0.0.
        try {
            latitude_d = Double.parseDouble(latitude);
            longitude_d = Double.parseDouble(longitude);
        } catch (Exception e) {

        }
        // 初始化地图
        AMap aMap = map_view.getMap();
        aMap.setTrafficEnabled(false);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        UiSettings uiSettings = aMap.getUiSettings();

        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setCompassEnabled(true);

        // This zoom-10 move is replaced a few lines later by the camera position at zoom 16.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        aMap.setOnMarkerClickListener(this);  // 设置点击Marker监听事件
        aMap.setOnInfoWindowClickListener(this); // 设置点击infoWindow事件监听器
        drawMarker(latitude_d, longitude_d, location);
        getAddress(latitude_d, longitude_d);
        // Targets the marker at zoom 16 with no tilt and no bearing; moveCamera jumps there
        // without animation.
        CameraPosition cp = new CameraPosition(new LatLng(latitude_d, longitude_d), 16, 0, 0);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
    }

    private void drawMarker(double la, double lo, String title) {
        if (marker == null) {
            AMap aMap = map_view.getMap();
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory
                    .defaultMarker(BitmapDescriptorFactory.HUE_RED));

            marker = aMap.addMarker(markerOption);
        }
        marker.setPosition(new LatLng(la, lo));
        marker.setTitle(title);
    }

    /**
     * 响应逆地理编码
     */
    private void getAddress(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Searches within 100 metres of the point, with coordinates given in AMap's coordinate
        // system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    @Override
    public void onInfoWindowClick(Marker arg0) {

        arg0.hideInfoWindow();
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {

        // Returning false leaves the click unconsumed, so the map's default handling, such as
        // showing the info window, still runs.
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_location_map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        map_view.onSaveInstanceState(savedInstanceState);

    }


    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On failure the numeric result code itself is toasted; on success without a formatted
        // address a no-result toast is shown and the address view is left unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();

                // drawMarker runs before getAddress in onCreate, so the marker normally exists by
                // the time this answer arrives.
                if (marker != null) {
                    marker.setSnippet(addressName);
                }
                tv_location_adrr.setText(addressName);
            } else {
                toastShort("没有查询到结果");
            }
        } else {
            toastShort(rCode + "");
        }
    }

    /**
     * No forward geocoding is started in this activity, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
