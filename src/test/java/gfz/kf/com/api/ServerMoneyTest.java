/*
 * The money tests follow one flow through the real client. A coach publishes a course with a
 * class. A second user orders it, sets a pay password, and is refused while the balance is zero. A
 * 50 recharge then goes through the PayTask Alipay path twice: once unpaid, and once after
 * AlipayPaid.set(true). The order is then paid from the balance. The checked balances are 0, then
 * 50, then 20, since 50 minus the course's 30 leaves 20.
 */
package gfz.kf.com.api;

import com.alipay.sdk.app.AlipayPaid;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.AppTestBase;
import gfz.kf.com.kungfuzhe.activity.RechargeActivity;
import gfz.kf.com.kungfuzhe.pay.alipay.AlipayInfo;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.OrderItemBO;
import gfz.kf.com.model.registration.RegistrationBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Courses and money through the app's own client against the server replacement.
 */
public class ServerMoneyTest extends AppTestBase {

    @Test
    public void aUserBuysACoachsCourseFromTheBalance() throws Exception {
        // Type 1 registers a coach, and only that account publishes the course below.
        loginNewUser(1);
        String image = tempFile("course.png").getPath();
        call((ActionCallbackListener<Void> c) -> action().addOnlineCourse(c, image, 1, 1, 0, "太极入门", "从零开始", "", "", "",
                false, "30", false, "", ""));
        // The coach's first published course becomes the one that is ordered. get(0) assumes the
        // list holds the course just added.
        CourseItemBO course = call((ActionCallbackListener<List<CourseItemBO>> c) -> action().getMyPublishOnlineCourseList(c, 1)).get(0);
        call((ActionCallbackListener<Void> c) -> action().addClass(c, image, "1", "vu1", "第一课", "起势", course.getId(), 60));

        // Logging in a new person replaces the coach in the stored login. From here on, every call
        // acts as the buyer.
        loginNewUser(0);
        OrderItemBO order = call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 0, course.getId(), 30));
        call((ActionCallbackListener<Object> c) -> action().changePayPassword(c, "", "123456"));
        // The balance is still zero at this point, so paying the 30 order from it must be refused
        // even with the correct password.
        assertFalse(refusal((ActionCallbackListener<Void> c) -> action().balancePay(c, order.getOrderId(), "123456")).isEmpty());

        OrderItemBO recharge = call((ActionCallbackListener<OrderItemBO> c) -> action().generateOrder(c, 3, "", 50));
        // Type 3 made a recharge order of 50. This first pay runs while AlipayPaid is false, so it
        // must leave the balance at 0, as the next assertion checks.
        new PayTask(Robolectric.buildActivity(RechargeActivity.class).get()).pay(new AlipayInfo().getPayInfo("充值",
                recharge.getContent(), recharge.getAmount(), recharge.getOrderId(), recharge.getAlipay_notify_url()), true);
        assertEquals(0f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001);
        // This is a static flag shared by every test. The finally block resets it so later tests
        // see the unpaid default even if pay throws.
        AlipayPaid.set(true);
        try {
            new PayTask(Robolectric.buildActivity(RechargeActivity.class).get()).pay(new AlipayInfo().getPayInfo("充值",
                    recharge.getContent(), recharge.getAmount(), recharge.getOrderId(), recharge.getAlipay_notify_url()), true);
        } finally {
            AlipayPaid.set(false);
        }
        assertEquals(50f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001);

        assertFalse(refusal((ActionCallbackListener<Void> c) -> action().balancePay(c, order.getOrderId(), "654321")).isEmpty());
        call((ActionCallbackListener<Void> c) -> action().balancePay(c, order.getOrderId(), "123456"));
        // The balance falls from 50 to 20 after the 30 order is paid, and the earlier
        // wrong-password attempt did not charge anything.
        assertEquals(20f, call((ActionCallbackListener<Float> c) -> action().getUserBalance(c)), 0.001);
    }
}
