/*
 * Builds an order string with AlipayInfo.getPayInfo, passes it to PayTask.pay with a null context,
 * and checks that PayResult reads result status 6001 from the returned text.
 */
package gfz.kf.com.kungfuzhe.pay.alipay;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PayResultTest {

    @Test
    public void anUnpaidOrderReadsAsCancelled() {
        String orderInfo = new AlipayInfo().getPayInfo("商品名", "充值", "6", "20240101001", "http://localhost/notify");
        PayResult payResult = new PayResult(new PayTask(null).pay(orderInfo, true));
        assertEquals("6001", payResult.getResultStatus());
    }
}
