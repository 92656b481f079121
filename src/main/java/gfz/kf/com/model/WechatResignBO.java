/*
 * The read-only set of values a client needs to start a WeChat payment: app id, partner id, prepay
 * id, package, nonce, signature and timestamp.
 */
package gfz.kf.com.model;

public class WechatResignBO {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageInfo;
    private String noncestr;
    private String sign;
    /**
     * The timestamp is the one numeric field and reads 0 if it is never filled.
     */
    private long timestamp;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
