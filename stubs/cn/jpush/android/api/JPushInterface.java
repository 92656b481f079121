// Stand-in for the JPush push service: keeps the alias and the stopped flag; no push ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    static String alias;
    static boolean stopped;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        callback.gotResult(0, alias, null);
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
