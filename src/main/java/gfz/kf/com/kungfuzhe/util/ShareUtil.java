/*
 * Opens the ShareSDK one-key share panel filled with a title, text, image and link. For course
 * shares it adds four extra panel entries whose taps are passed back through ShareCallback. The
 * same link serves as the site URL, the title URL and the share URL.
 */
package gfz.kf.com.kungfuzhe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import gfz.kf.com.kungfuzhe.R;

public class ShareUtil {

    public static void share(String title, String content, String path, String imagePath,
                             Context context, final ShareCallback callback, boolean isCourse){
        OnekeyShare oks = new OnekeyShare();
        // Disables SSO when a platform asks for authorization.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(content);
        oks.setImagePath(imagePath);
        oks.setSiteUrl(path);
        oks.setTitleUrl(path);
        oks.setUrl(path);
        oks.setSite("功夫者");
        // The extra entries need both the course flag and a non-null callback; without either,
        // only the standard platforms appear. Each entry decodes its icon from resources and calls
        // one callback method when tapped.
        if(isCourse && callback != null){
            // 复制链接
            Bitmap copyLinkIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.copy_link);
            oks.setCustomerLogo(copyLinkIcon, "复制链接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.copyLinkClick();
                }
            });
            // 收藏
            Bitmap collectIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.collect);
            oks.setCustomerLogo(collectIcon, "收藏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.collectClick();
                }
            });
            // 举报
            Bitmap reportIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.report);
            oks.setCustomerLogo(reportIcon, "举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.reportClick();
                }
            });
            // 返回首页
            Bitmap homeIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.home);
            oks.setCustomerLogo(homeIcon, "返回首页", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.returnClick();
                }
            });
        }
        oks.show(context);
    }

    /**
     * Receives taps on the four custom panel entries: copy link, collect, report and return home.
     */
    public interface ShareCallback {

        void copyLinkClick();

        void collectClick();

        void reportClick();

        void returnClick();

    }

}
