// Stand-in for the Baidu map: keeps what the screens set; the info window's view is shown in the MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView mapView;
    boolean myLocationEnabled;
    MapStatus mapStatus;
    MyLocationData myLocationData;
    final List<OverlayOptions> overlays = new ArrayList<>();
    InfoWindow infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /**
     * Centres the view, ignoring position and yOffset, unlike the Baidu SDK, which shows the
     * window at that point.
     */
    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
        }
        infoWindow = window;
        mapView.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
