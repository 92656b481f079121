/*
 * Shows a map in one of two modes picked by the "map_type" extra. Mode 1, the default, finds the
 * device, centres the map on it at zoom 15 with a location dot, and lets the "确定" button return
 * latitude, longitude and address as the result. Mode 2 geocodes the address in "map_address",
 * centres on it, and adds a marker with a button showing that address. onCreate must bind the
 * views, then get baiduMap, then read the parameters, because both modes draw on baiduMap and set
 * navBar titles. Each async request shows a loading indicator that its result path cancels.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class MapActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    NavigationView navBar;
    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Set only by the mode 1 location listener and null until the first fix, which makes
     * onRightBtnClick return without a result.
     */
    private BDLocation location;
    /**
     * Set only in mode 2; it is both the geocoding query and the text of the info-window button.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        initUI();
        setupMap();
        setupParameter();
    }

    @Override
    protected void onDestroy() {
        // locationClient is created only in mode 1, so it is null in mode 2.
        if (locationClient != null) {
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    private void setupParameter() {
        // A missing extra falls back to mode 1; any value other than 1 or 2 runs neither branch
        // and leaves the map uncentred with no title set.
        int mapType = getIntent().getIntExtra("map_type", 1);

        if (mapType == 1) {
            setupLocation();
            navBar.setTitle("位置信息");
            navBar.setRightTitle("确定");
        } else if (mapType == 2) {
            onLoading("正在检索教练地址");
            navBar.setTitle("上课位置");
            address = getIntent().getStringExtra("map_address");
            GeoCoder geoCoder = GeoCoder.newInstance();
            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    // On a null or failed result the loading indicator is cleared before the
                    // screen closes, so it is not left showing.
                    if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        onCancelLoading();
                        showMessage("教练地址"
                                + "检索失败！");
                        finish();
                    } else {
                        updateMapPosition(geoCodeResult.getLocation());
                    }
                    // Runs after both the failure and the success branch, so the geocoder is
                    // released once its single request has answered.
                    geoCoder.destroy();
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                }
            };
            geoCoder.setOnGetGeoCodeResultListener(listener);

            String strInfo = address;
            // The request is asynchronous; the map is updated later in onGetGeoCodeResult.
            geoCoder.geocode(new GeoCodeOption().address(strInfo).city(""));
        }

    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        mapView = (MapView) findViewById(R.id.map_view);
    }

    private void setupLocation() {
        onLoading("正在获取位置");
        // Needs baiduMap, so setupMap must run before setupParameter calls this.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                location = bdLocation;
                updateMapPosition();
            }
        });

        LocationClientOption option = new LocationClientOption();
        // Makes the fix carry an address string, which onRightBtnClick sends back as "address".
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        option.setCoorType("bd09ll"); // 设置坐标类型
        locationClient.setLocOption(option);
        // Fixes arrive asynchronously through the listener registered above.
        locationClient.start();
    }

    private void setupMap() {
        baiduMap = mapView.getMap();
    }

    /**
     * Used for mode 1: it centres on the stored fix and draws the location dot with the fix radius
     * as its accuracy ring.
     */
    private void updateMapPosition() {
        // 设置地图中心点以及缩放级别
        LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);

        onCancelLoading();
        // Stopping after the first fix keeps location, and so the returned coordinates, at that
        // first position.
        locationClient.stop();
    }

    /**
     * Used for mode 2: it centres on the geocoded point, marks it and shows the address above it,
     * without any location dot.
     */
    private void updateMapPosition(LatLng cenpt) {
        // 设置地图中心点以及缩放级别
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);

        onCancelLoading();

        Button button = new Button(this);
        button.setText(address);
        button.setTextSize(12);
        button.setBackgroundResource(R.drawable.popup);
        // The third argument is the window's vertical offset from cenpt, so the button does not
        // cover the marker icon at the same point.
        InfoWindow mInfoWindow = new InfoWindow(button, cenpt, -80);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions()
                .position(cenpt)
                .icon(bitmap);
        baiduMap.addOverlay(option);

        baiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // In mode 2 location is never set, so the confirm button does nothing there.
        if (location == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        intent.putExtra("address", location.getAddrStr());
        // Coordinates are in the bd09ll system requested in setupLocation.
        setResult(RESULT_OK, intent);
        finish();
    }
}
