// Stand-in for the Qupai recorder's project options: the video size is kept (it sizes a blank thumbnail).
package com.duanqu.qupai.engine.session;

public class ProjectOptions {

    public int videoWidth;
    public int videoHeight;

    public static class Builder {

        private final ProjectOptions options = new ProjectOptions();

        public Builder setVideoSize(int width, int height) {
            options.videoWidth = width;
            options.videoHeight = height;
            return this;
        }

        public Builder setVideoFrameRate(int frameRate) {
            return this;
        }

        public Builder setDurationRange(float min, float max) {
            return this;
        }

        public ProjectOptions get() {
            return options;
        }
    }
}
