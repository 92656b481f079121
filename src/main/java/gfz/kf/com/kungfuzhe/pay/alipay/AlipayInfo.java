/*
 * Joins the fixed partner and seller ids with the order's fields into key="value" pairs separated
 * by &. It adds a fixed service, payment type and charset, and a 30-minute payment timeout.
 */
package gfz.kf.com.kungfuzhe.pay.alipay;

/**
 * Builds the order string that PayTask.pay takes.
 */
public class AlipayInfo {

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";

    private static final String SELLER = "YOUR_ALIPAY_SELLER";

    public String getPayInfo(String subject, String body, String price, String orderId, String notifyUrl) {
        // The price goes into total_fee exactly as the caller formatted it.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + orderId + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }
}
