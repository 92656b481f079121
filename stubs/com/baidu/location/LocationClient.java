// Stand-in for the Baidu location client (a device): the fix comes from the setting stub.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports one fix on the main thread to each listener, read from stub.location as
 * "lat,lng,address"; with the setting unset there is no fix and nothing is reported. stop()
 * before the report cancels it.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String setting = System.getProperty("stub.location");
        started = true;
        if (setting == null) {
            return;
        }
        String[] parts = setting.split(",", 3);
        final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; started && i < listeners.size(); i++) {
                    listeners.get(i).onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
