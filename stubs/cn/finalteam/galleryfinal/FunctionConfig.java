// Stand-in for GalleryFinal's FunctionConfig: only the maximum number of images matters to the stand-in picker.
package cn.finalteam.galleryfinal;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class FunctionConfig {

    final int maxSize;

    private FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {

        private int maxSize = Integer.MAX_VALUE;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The stand-in never edits images. */
        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        /** The stand-in returns the folder's images whatever was picked before. */
        public Builder setSelected(List<PhotoInfo> selected) {
            return this;
        }

        /** The stand-in offers no camera. */
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(maxSize);
        }
    }
}
