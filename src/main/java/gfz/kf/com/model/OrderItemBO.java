package gfz.kf.com.model;

/**
 * A generated order; alipay_notify_url is the notify URL that Alipay calls for a recharge order.
 */
public class OrderItemBO {

    private String orderId;
    private String content;
    private String amount;
    private String alipay_notify_url;

    public String getOrderId() {
        return orderId;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getAlipay_notify_url() {
        return alipay_notify_url;
    }
}
