// Stand-in for GalleryFinal's picker: hands the callback the images (jpg/jpeg/png) of the device's pictures folder, up to the config's maximum.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * Unlike GalleryFinal, which starts a picker screen and reports later, this stub calls back
     * before it returns, with no user choice.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (photos.size() < config.maxSize && file.isFile()
                        && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPhotoPath(file.getAbsolutePath());
                    photos.add(photo);
                }
            }
        }
        if (photos.isEmpty()) {
            callback.onHanlderFailure(requestCode, "没有找到图片");
        } else {
            callback.onHanlderSuccess(requestCode, photos);
        }
    }
}
