// Stand-in for the LeCloud player's listener of player states.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {

    void onStateResult(int event, Bundle bundle);

    String onGetVideoRateList(LinkedHashMap<String, String> rateList);
}
