/*
 * Lets the user build an address from a country, a city and, in detail mode, free text, then
 * returns it to the caller as the "map_address" extra with RESULT_OK. The "map_is_detail" extra
 * decides whether the map, device location and detail field are set up, or the detail layout is
 * hidden instead. Picking a country goes through ChooseCountryActivity under request code 1008.
 * Its result stores the country id and starts a fetch of that country's cities, which then fill
 * the wheel picker opened by cityClick. In detail mode, a location fix with an address fills the
 * address, enables the location view and centres the map, and then the client is stopped.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.AreaBO;

import java.util.ArrayList;
import java.util.List;

public class AddressEditActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    NavigationView navBar;
    private TextView locationSelect;
    private MapView mapView;
    private EditText addressDetailEdit;
    private LocationClient locationClient;
    private BDLocation location;
    private BaiduMap baiduMap;
    private boolean isDetail;
    private SelectEditWidget countrySelect;
    private SelectEditWidget citySelect;
    private OptionsPickerView optionsPickerView;
    private List<AreaBO> cityList;
    private String countryId;
    private String address = "";
    private LinearLayout detailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        //获取地理位置权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setupParameter must run before initUI, because initUI branches on isDetail.
        setupParameter();
        initUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and other request codes are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1008) {
                countrySelect.setTitleText(data.getStringExtra("country_name"));
                countryId = data.getStringExtra("country_id");
                // Clearing the city title and list drops the previous country's city, so it cannot
                // be confirmed with the new country; cityClick shows nothing until the new fetch
                // succeeds.
                citySelect.setTitleText("");
                cityList = null;
                // The city list is refetched for each chosen country. A failed fetch leaves it
                // empty.
                getCity();
            }
        }
    }

    private void setupParameter() {
        // A missing extra defaults to true, so detail mode is the default.
        isDetail = getIntent().getBooleanExtra("map_is_detail", true);
    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("编辑地址");
        navBar.setRightTitle("确定");
        // In non-detail mode mapView, baiduMap, locationSelect, locationClient and
        // addressDetailEdit stay null; onDestroy checks for null, and onRightBtnClick reads
        // addressDetailEdit only when isDetail is set.
        if (isDetail) {
            mapView = (MapView) findViewById(R.id.map_view);
            baiduMap = mapView.getMap();
            locationSelect = (TextView) findViewById(R.id.location_select);
            setupLocation();
            addressDetailEdit = (EditText) findViewById(R.id.address_detail_edit);
        }else{
            detailLayout = (LinearLayout)findViewById(R.id.detail_layout);
            detailLayout.setVisibility(View.INVISIBLE);
        }
        countrySelect = (SelectEditWidget) findViewById(R.id.country_select);
        citySelect = (SelectEditWidget) findViewById(R.id.city_select);
        // One picker is reused for every wheel; showWheelView resets its title, items and listener
        // on each call.
        optionsPickerView = new OptionsPickerView(this);
    }

    /**
     * Strings are added in cityList order, so a picker index points back to the same AreaBO;
     * cityList must be non-null, which cityClick checks.
     */
    private ArrayList<String> getCityArr() {
        ArrayList<String> cityArr = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            AreaBO areaBO = cityList.get(i);
            cityArr.add(areaBO.getCityNum());
        }
        return cityArr;
    }

    private void showWheelView(final ArrayList<String> optionItem, String title, final SelectEditWidget select) {
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);//一级选择器
        // 监听选择事件
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The listener captures the shown list and target widget, so with items [A, B, C]
                // picking the second row sets the title B and the select index 1; only the
                // first-level index is used.
                select.setTitleText(optionItem.get(options1));
                select.setSelectIndex(options1);
            }
        });
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
    }

    private void getCity() {
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                // The fetched list replaces cityList; on failure it stays null as set in
                // onActivityResult.
                cityList = data;
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, countryId);
    }

    private void setupLocation() {
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                location = bdLocation;
                address = location.getAddress().address;
                // Only a non-empty address enables the view and moves the map; otherwise the
                // client keeps running, since stop is called only in updateMapPosition, so a later
                // fix can still succeed.
                if (address.length() > 0) {
                    locationSelect.setTextColor(getResources().getColor(R.color.nav_background));
                    locationSelect.setEnabled(true);
                    locationSelect.setBackgroundResource(R.drawable.border_view_green);
                    showMessage(address);
                    updateMapPosition();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        // The address is needed because the listener reads getAddress().address; bd09ll
        // coordinates are what the LatLng built in updateMapPosition uses.
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void updateMapPosition() {
        LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
        // The map is centred on the fix at zoom level 15.
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        // The marker accuracy comes from the fix radius, and the direction is fixed at 100.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        // Stopping here makes locating one-shot once an address has been received.
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        // Both are null-checked because non-detail mode never creates them.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Checks run in order: country, city, then detail text only in detail mode; the first
        // failing check shows a message and keeps the activity open.
        if (countrySelect.getTitleText().length() == 0) {
            showMessage("请选择国家");
        } else if (citySelect.getTitleText().length() == 0) {
            showMessage("请选择城市");
        } else {
            String addressStr;
            if (!isDetail) {
                // For country "X" and city "Y" the result is "X Y"; detail mode appends a space
                // and the entered text.
                addressStr = countrySelect.getTitleText() + " " + citySelect.getTitleText();
            } else if (addressDetailEdit.getText().length() == 0) {
                showMessage("请填写详细地址");
                return;
            } else {
                addressStr = countrySelect.getTitleText() + " " + citySelect.getTitleText() + " " + addressDetailEdit.getText();
            }
            Intent intent = new Intent();
            intent.putExtra("map_address", addressStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void useLocationClick(View view) {
        Intent intent = new Intent();
        // Returns the last geocoded address as is, which is "" when no fix has arrived yet.
        intent.putExtra("map_address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void cityClick(View view) {
        // Nothing opens while cities are still unloaded, after a failed fetch or for an empty
        // list.
        if (cityList != null && cityList.size() > 0) {
            showWheelView(getCityArr(),"选择城市",citySelect);
        }
    }

    public void countryClick(View view) {
        // The code 1008 must match the check in onActivityResult, or the chosen country is
        // ignored.
        jumpToActivityForResult(ChooseCountryActivity.class,1008);
    }

}
