// Stand-in for the Baidu geocoder: finds a city of its own small table in the address.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * geocode reports, on the main thread, the centre (bd09ll) of the first city of CITIES whose
 * Chinese or English name the address or city contains; else a RESULT_NOT_FOUND result.
 */
public class GeoCoder {

    private static final Object[][] CITIES = {
            {"北京", "beijing", 39.915, 116.404},
            {"上海", "shanghai", 31.236, 121.480},
            {"广州", "guangzhou", 23.135, 113.271},
            {"深圳", "shenzhen", 22.549, 114.066},
            {"天津", "tianjin", 39.090, 117.208},
            {"重庆", "chongqing", 29.569, 106.558},
            {"成都", "chengdu", 30.579, 104.072},
            {"杭州", "hangzhou", 30.280, 120.162},
            {"南京", "nanjing", 32.066, 118.803},
            {"武汉", "wuhan", 30.599, 114.311},
            {"西安", "xi'an", 34.347, 108.947},
            {"香港", "hong kong", 22.326, 114.174},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        String text = (option.address + " " + option.city).toLowerCase(Locale.ROOT);
        LatLng found = null;
        for (int i = 0; found == null && i < CITIES.length; i++) {
            if (text.contains((String) CITIES[i][0]) || text.contains((String) CITIES[i][1])) {
                found = new LatLng((Double) CITIES[i][2], (Double) CITIES[i][3]);
            }
        }
        final GeoCodeResult result = new GeoCodeResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
