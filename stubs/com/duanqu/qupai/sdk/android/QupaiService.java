// Stand-in for the Qupai recorder service: its record page is RecordActivity, which records nothing.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.engine.session.ProjectOptions;
import com.duanqu.qupai.engine.session.UISettings;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class QupaiService {

    private VideoSessionCreateInfo info = new VideoSessionCreateInfo();
    private ProjectOptions projectOptions = new ProjectOptions();

    QupaiService() {
    }

    public void initRecord(VideoSessionCreateInfo info, ProjectOptions projectOptions, UISettings settings) {
        this.info = info;
        this.projectOptions = projectOptions;
    }

    /**
     * Starts the stub RecordActivity instead of a camera recorder; fromEditor and the UI settings
     * given to initRecord are ignored.
     */
    public void showRecordPage(Activity activity, int requestCode, boolean fromEditor) {
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra(RecordActivity.EXTRA_COUNT, info.thumbnailOptions.count);
        intent.putExtra(RecordActivity.EXTRA_WIDTH, projectOptions.videoWidth);
        intent.putExtra(RecordActivity.EXTRA_HEIGHT, projectOptions.videoHeight);
        activity.startActivityForResult(intent, requestCode);
    }
}
