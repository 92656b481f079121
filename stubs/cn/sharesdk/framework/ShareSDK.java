// Stand-in for ShareSDK's entry point (the stand-in needs no start or stop).
package cn.sharesdk.framework;

public class ShareSDK {

    public static void stopSDK() {
    }
}
