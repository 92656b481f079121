/*
 * A wrapper that only carries the WechatResignBO signing block for a WeChat payment.
 */
package gfz.kf.com.model;

public class WechatPayBO {

    private WechatResignBO reSign;

    public WechatResignBO getReSign() {
        return reSign;
    }
}
