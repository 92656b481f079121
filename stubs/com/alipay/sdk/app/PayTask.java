// Stand-in for the Alipay SDK's payment (billing): answers unpaid (cancelled) unless a test in this package sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * pay returns "resultStatus={code};result={...};memo={...}". Unpaid: 6001 (cancelled). Paid: the
 * order's notify_url gets out_trade_no, total_fee and trade_status=TRADE_SUCCESS as a form POST,
 * as the provider sends it, then 9000 if that notify was answered with 2xx, else 8000 (payment
 * not yet confirmed); 4000 when the order lacks one of those fields.
 */
public class PayTask {

    static boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (!paid) {
            return result("6001", "", "用户中途取消");
        }
        String notifyUrl = field(orderInfo, "notify_url");
        String tradeNo = field(orderInfo, "out_trade_no");
        String fee = field(orderInfo, "total_fee");
        if (notifyUrl == null || tradeNo == null || fee == null) {
            return result("4000", "", "订单参数错误");
        }
        try {
            String form = "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&total_fee="
                    + URLEncoder.encode(fee, "UTF-8") + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 == 2) {
                return result("9000", orderInfo + "&success=\"true\"", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result("8000", "", "正在处理中");
    }

    private static String field(String orderInfo, String key) {
        Matcher matcher = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String result(String status, String result, String memo) {
        return "resultStatus={" + status + "};result={" + result + "};memo={" + memo + "}";
    }
}
