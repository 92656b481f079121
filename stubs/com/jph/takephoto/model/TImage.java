// Stand-in for TakePhoto's TImage: a taken or picked image, its original file and the (possibly compressed) file to upload.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    private TImage(String path) {
        originalPath = path;
        compressPath = path;
    }

    /** An image whose upload file is the original until setCompressPath names a compressed copy. */
    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
