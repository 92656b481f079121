/*
 * Exposes three permission name strings as compile-time constants, so code can refer to each one
 * by field rather than repeating the literal text.
 */
package gfz.kf.com.kungfuzhe;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final java.lang.String JPUSH_MESSAGE="gfz.kf.com.kungfuzhe.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="gfz.kf.com.kungfuzhe.permission.MIPUSH_RECEIVE";
    }
}
