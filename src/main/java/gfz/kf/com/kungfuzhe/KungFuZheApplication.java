package gfz.kf.com.kungfuzhe;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.util.EMChatHelper;

/**
 * Starts the app's parts once per process: LocalInfo first, since every request reads the token
 * through it, then the chat helper and the image loader.
 */
public class KungFuZheApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalInfo.getInstance().setContext(this);
        EMChatHelper.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
