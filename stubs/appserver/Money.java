// Stand-in for the app's own HTTP server: orders, balance payment, recharge (Alipay notify, WeChat prepay), wallet.
package appserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

class Money {

    static final String ORDER = "order";
    private static final String WX_APPID = System.getProperty("appserver.wechat.appid", "YOUR_WECHAT_APP_ID");
    private static final String WX_PARTNER = System.getProperty("appserver.wechat.partnerid", "1900000109");
    private static final String WX_KEY = System.getProperty("appserver.wechat.key", "appserver-wechat-key");

    static void init() {
        AppServer.path("/pay/generateOrders", Money::generate);
        AppServer.path("/pay/balancePay", r -> {
            JsonObject me = r.user();
            JsonObject order = unpaid(r, me);
            if (J.i(order, "type") == 3) {
                throw new AppServer.Fail("充值订单不能使用余额支付");
            }
            if (J.s(me, "payPwd").isEmpty()) {
                throw new AppServer.Fail("请先设置支付密码");
            }
            if (!J.s(me, "payPwd").equals(r.s("payPwd"))) {
                throw new AppServer.Fail("支付密码错误");
            }
            JsonObject item = item(r, me, J.i(order, "type"), J.s(order, "targetId"));
            double amount = J.d(order, "amount");
            if (J.d(me, "balance") < amount) {
                throw new AppServer.Fail("余额不足，请先充值");
            }
            bill(r.db, me, J.i(order, "type") == 0 ? "购买课程" : "参加活动", -amount);
            settle(r.db, order, item);
            return J.o();
        });
        AppServer.path("/pay/alipayNotify", r -> {
            JsonObject order = r.db.get(ORDER, r.s("out_trade_no"));
            if (!"TRADE_SUCCESS".equals(r.s("trade_status")) || order == null || J.i(order, "type") != 3
                    || "true".equals(J.s(order, "paid")) || Math.abs(r.d("total_fee", -1) - J.d(order, "amount")) > 0.001) {
                throw new AppServer.Fail("fail", 400);
            }
            JsonObject u = Users.need(r.db, J.s(order, "userId"));
            order.addProperty("paid", true);
            order.addProperty("payTime", J.now());
            bill(r.db, u, "充值", J.d(order, "amount"));
            r.message = "success";
            return J.o();
        });
        AppServer.path("/pay/WeixinPrePay", r -> {
            JsonObject order = unpaid(r, r.user());
            if (J.i(order, "type") != 3) {
                throw new AppServer.Fail("只有充值订单可以使用微信支付");
            }
            String prepay = "wx" + System.currentTimeMillis() + J.s(order, "id");
            order.addProperty("prepayId", prepay);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            long time = System.currentTimeMillis() / 1000;
            String sign = md5("appid=" + WX_APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER
                    + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + WX_KEY);
            return J.o("reSign", J.o("appid", WX_APPID, "partnerid", WX_PARTNER, "prepayid", prepay,
                    "packageInfo", "Sign=WXPay", "noncestr", nonce, "sign", sign, "timestamp", time));
        });
        AppServer.path("/pay/IsSetPayPassWord", r -> J.s(r.user(), "payPwd").isEmpty() ? 0 : 1);
        AppServer.path("/pay/UpdateOrResetPayPassWord", r -> {
            JsonObject me = r.user();
            if (!J.s(me, "payPwd").isEmpty() && !J.s(me, "payPwd").equals(r.s("oldPwd"))) {
                throw new AppServer.Fail("原支付密码错误");
            }
            return setPayPwd(r, me);
        });
        AppServer.path("/pay/resetPayPassword", r -> {
            JsonObject me = r.user();
            Accounts.checkCode(r.db, J.s(me, "phone"), r.s("codeNum"));
            return setPayPwd(r, me);
        });
        AppServer.path("/pay/UserMoney", r -> J.d(r.user(), "balance"));
        AppServer.path("/pay/RunningRecord", r -> r.page(J.newest(r.db.find("bill", "userId", J.s(r.user(), "id")))));
        AppServer.path("/pay/ResetBankCard", r -> {
            JsonObject me = r.user();
            for (String k : new String[]{"realName", "bankName", "bankCardNumber", "branchName"}) {
                if (r.s(k).trim().isEmpty()) {
                    throw new AppServer.Fail("请填写完整的银行卡信息");
                }
            }
            if (!r.s("bankCardNumber").matches("\\d{12,19}")) {
                throw new AppServer.Fail("银行卡号有误");
            }
            me.add("bankCard", J.o("realName", r.s("realName"), "bankName", r.s("bankName"),
                    "bankCardNumber", r.s("bankCardNumber"), "branchName", r.s("branchName")));
            return J.o();
        });
        AppServer.path("/pay/BankCardInfo", r -> card(r.user()).deepCopy());
        AppServer.path("/pay/withdrawal", r -> {
            JsonObject me = r.user();
            card(me);
            double amount = r.d("amount", 0);
            if (amount <= 0) {
                throw new AppServer.Fail("提现金额有误");
            }
            if (amount > J.d(me, "balance")) {
                throw new AppServer.Fail("余额不足");
            }
            bill(r.db, me, "提现", -amount);
            return 1;
        });
        AppServer.path("/me/myOrder", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : J.newest(r.db.find(ORDER, "sellerId", J.s(r.user(), "id"), "paid", true))) {
                JsonObject buyer = r.db.get(Db.USER, J.s(o, "userId"));
                out.add(J.o("nickname", buyer == null ? "" : Users.name(buyer), "headUrl", J.s(buyer, "headUrl"),
                        "goods", J.s(o, "content"), "createdTime", J.s(o, "payTime")));
            }
            return r.page(out);
        });
    }

    /** type 0 a course, 2 an activity (amount = its price; a free one, or any activity, is joined at once), 3 a recharge of amount. */
    private static Object generate(Req r) {
        JsonObject me = r.user();
        int type = r.i("type", -1);
        JsonObject order;
        if (type == 3) {
            double amount = r.d("amount", 0);
            if (amount < 1 || amount > 10000) {
                throw new AppServer.Fail("充值金额输入有误");
            }
            order = r.db.add(ORDER, J.o("userId", J.s(me, "id"), "type", 3, "amount", money(amount),
                    "content", "功夫券充值" + money(amount) + "元", "paid", false));
        } else if (type == 0 || type == 2) {
            JsonObject item = item(r, me, type, r.need("id"));
            double price = Math.max(0, J.d(item, "price"));
            // The activity screen has no pay step: a paid activity is paid from the balance at once.
            if (type == 2 && J.d(me, "balance") < price) {
                throw new AppServer.Fail("余额不足，请先充值");
            }
            order = r.db.add(ORDER, J.o("userId", J.s(me, "id"), "type", type, "targetId", J.s(item, "id"),
                    "sellerId", J.s(item, "userId"), "amount", money(price), "content", J.s(item, "name"), "paid", false));
            if (type == 2 && price > 0) {
                bill(r.db, me, "参加活动", -price);
            }
            if (price == 0 || type == 2) {
                settle(r.db, order, item);
            }
        } else {
            throw new AppServer.Fail("订单类型错误");
        }
        return J.o("orderId", J.s(order, "id"), "content", J.s(order, "content"), "amount", J.s(order, "amount"),
                "alipay_notify_url", type == 3 ? r.base + "/pay/alipayNotify" : "");
    }

    /** The course (type 0) or activity (type 2) that the caller may still join. */
    private static JsonObject item(Req r, JsonObject me, int type, String id) {
        String kind = type == 0 ? Courses.COURSE : Activities.ACTIVITY;
        JsonObject item = r.db.need(kind, id, type == 0 ? "课程不存在" : "活动不存在或未上线");
        if (J.s(item, "userId").equals(J.s(me, "id"))) {
            throw new AppServer.Fail(type == 0 ? "不能加入自己发布的课程" : "不能参加自己发布的活动");
        }
        if (Courses.joined(r.db, J.s(me, "id"), id)) {
            throw new AppServer.Fail(type == 0 ? "您已加入该课程" : "您已参加该活动");
        }
        boolean full = type == 0 ? "0".equals(J.s(item, "isVideo")) && J.i(item, "werePlaces") <= 0
                : J.i(item, "remainingPlaces") <= 0;
        if (full) {
            throw new AppServer.Fail("名额已满");
        }
        return item;
    }

    /** The caller's unpaid order of the orderId field. */
    private static JsonObject unpaid(Req r, JsonObject me) {
        JsonObject order = r.db.get(ORDER, r.need("orderId"));
        if (order == null || !J.s(order, "userId").equals(J.s(me, "id"))) {
            throw new AppServer.Fail("订单不存在");
        }
        if ("true".equals(J.s(order, "paid"))) {
            throw new AppServer.Fail("订单已支付");
        }
        return order;
    }

    /** Marks a course/activity order paid: the buyer joins, the seller is paid and gets a notice. */
    private static void settle(Db db, JsonObject order, JsonObject item) {
        order.addProperty("paid", true);
        order.addProperty("payTime", J.now());
        int type = J.i(order, "type");
        Courses.join(db, J.s(order, "userId"), type == 0 ? Courses.COURSE : Activities.ACTIVITY, item);
        JsonObject seller = db.get(Db.USER, J.s(order, "sellerId"));
        JsonObject buyer = db.get(Db.USER, J.s(order, "userId"));
        if (seller != null) {
            if (J.d(order, "amount") > 0) {
                bill(db, seller, type == 0 ? "课程收入" : "活动收入", J.d(order, "amount"));
            }
            Users.notice(db, J.s(seller, "id"), "2", "新的订单",
                    Users.name(buyer) + (type == 0 ? "加入了课程" : "参加了活动") + J.s(order, "content"));
        }
    }

    /** Changes the user's balance by delta and writes the bill (BillBO fields). */
    private static void bill(Db db, JsonObject u, String typeStr, double delta) {
        double balance = Math.round((J.d(u, "balance") + delta) * 100) / 100.0;
        u.addProperty("balance", balance);
        db.add("bill", J.o("userId", J.s(u, "id"), "typeStr", typeStr, "amount", (delta > 0 ? "+" : "") + money(delta),
                "balance", money(balance)));
    }

    private static Object setPayPwd(Req r, JsonObject me) {
        if (!r.s("newPwd").matches("\\d{6}")) {
            throw new AppServer.Fail("支付密码须为6位数字");
        }
        me.addProperty("payPwd", r.s("newPwd"));
        return J.o();
    }

    private static JsonObject card(JsonObject me) {
        if (!me.has("bankCard")) {
            throw new AppServer.Fail("请先绑定银行卡");
        }
        return me.getAsJsonObject("bankCard");
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
