// Stand-in for the Qupai recorder's session options: only the thumbnail options are used.
package com.duanqu.qupai.engine.session;

/**
 * Only the thumbnail options are kept; the watermark, beauty and movie-export setters drop their
 * values here.
 */
public class VideoSessionCreateInfo {

    public ThumbnailExportOptions thumbnailOptions = new ThumbnailExportOptions();

    public static class Builder {

        private final VideoSessionCreateInfo info = new VideoSessionCreateInfo();

        public Builder setWaterMarkPosition(int position) {
            return this;
        }

        public Builder setBeautyProgress(int progress) {
            return this;
        }

        public Builder setBeautySkinOn(boolean on) {
            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            return this;
        }

        public Builder setThumbnailExportOptions(ThumbnailExportOptions options) {
            info.thumbnailOptions = options;
            return this;
        }

        public VideoSessionCreateInfo build() {
            return info;
        }
    }
}
