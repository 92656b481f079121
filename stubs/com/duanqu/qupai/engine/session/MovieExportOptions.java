// Stand-in for the Qupai recorder's encoding options (the stand-in records nothing, so none is kept).
package com.duanqu.qupai.engine.session;

public class MovieExportOptions {

    public static class Builder {

        public Builder setVideoBitrate(int bitrate) {
            return this;
        }

        public MovieExportOptions build() {
            return new MovieExportOptions();
        }
    }
}
