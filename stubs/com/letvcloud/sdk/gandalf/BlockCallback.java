// Stand-in for the LeCloud (letvcloud) uploader's callback: the events of one upload.
package com.letvcloud.sdk.gandalf;

public interface BlockCallback {

    void handleInit(String token, String videoId, String videoUnique);

    void handleProgress(double progress, double speed);

    void handleComplete(int status, String message);
}
