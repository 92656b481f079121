package gfz.kf.com.kungfuzhe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static ImageUtil instance;

    public static synchronized ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * Decodes a drawable in RGB_565, which takes half the memory of the default format.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Writes the app's icon to a PNG file in the cache folder (once) for shares, and returns its
     * path, or null when it can't be written.
     */
    public String readAppLogoPath(Context context) {
        File file = new File(context.getCacheDir(), "app_logo.png");
        if (!file.exists()) {
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
            if (logo == null) {
                return null;
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                boolean written = logo.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                if (!written) {
                    file.delete();
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
        return file.getPath();
    }

    public static void loadLocalImage(ImageView imageView, String path) {
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView);
    }
}
