/*
 * A Serializable pairing of a File with an int type code, where FILE_TYPE_VIDEO (1) marks a video
 * and FILE_TYPE_IMAGE (2) marks an image.
 */
package gfz.kf.com.model;

import java.io.File;
import java.io.Serializable;

public class FileBO implements Serializable {
    private static final long serialVersionUID = 481717517214180539L;

    public static final int FILE_TYPE_VIDEO = 1;
    public static final int FILE_TYPE_IMAGE = 2;

    private File contentFile;
    private int type;//1：视频 2：图片

    public File getContentFile() {
        return contentFile;
    }

    public void setContentFile(File contentFile) {
        this.contentFile = contentFile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Stores any int without checking it against the two type constants.
        this.type = type;
    }
}
