// Stand-in for the app's own HTTP server: a coach's private booking settings and the bookings made with him.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class Bookings {

    static void init() {
        AppServer.path("/private/Appointment", r -> {
            JsonObject b = r.db.first("bookingSetting", "userId", J.s(r.user(), "id"));
            return b != null ? b : J.o("oneToOne", "", "twoToTwo", "", "content", "", "times", new JsonArray());
        });
        AppServer.path("/private/updateAppointment", r -> {
            JsonObject me = r.user();
            if (r.s("content").trim().isEmpty()) {
                throw new AppServer.Fail("请填写个人说明");
            }
            JsonArray times = new JsonArray();
            try {
                for (JsonElement t : JsonParser.parseString(r.s("times")).getAsJsonArray()) {
                    times.add(t.getAsString());
                }
            } catch (RuntimeException e) {
                times = new JsonArray();
            }
            if (times.size() == 0) {
                throw new AppServer.Fail("请选择空闲时间");
            }
            for (String k : new String[]{"oneToOne", "twoToTwo"}) {
                if (!r.s(k).matches("\\d+(\\.\\d+)?|")) {
                    throw new AppServer.Fail("价格输入有误");
                }
            }
            JsonObject b = r.db.first("bookingSetting", "userId", J.s(me, "id"));
            if (b == null) {
                b = r.db.add("bookingSetting", J.o("userId", J.s(me, "id")));
            }
            J.put(b, "oneToOne", r.s("oneToOne"));
            J.put(b, "twoToTwo", r.s("twoToTwo"));
            J.put(b, "content", r.s("content"));
            J.put(b, "times", times);
            return J.o();
        });
        AppServer.path("/private/addAppointment", r -> {
            JsonObject me = r.user();
            JsonObject coach = Users.need(r.db, r.need("userId"));
            if (J.s(coach, "id").equals(J.s(me, "id"))) {
                throw new AppServer.Fail("不能预约自己");
            }
            if (!"1".equals(J.s(coach, "userType"))) {
                throw new AppServer.Fail("只能预约教练");
            }
            for (String[] f : new String[][]{{"userName", "请输入称呼"}, {"phone", "请输入电话"}, {"time", "请选择时间"}}) {
                if (r.s(f[0]).trim().isEmpty()) {
                    throw new AppServer.Fail(f[1]);
                }
            }
            r.db.add("booking", J.o("coachId", J.s(coach, "id"), "userId", J.s(me, "id"), "userName", r.s("userName"),
                    "phone", r.s("phone"), "time", r.s("time")));
            Users.notice(r.db, J.s(coach, "id"), "0", "新的预约", r.s("userName") + "预约了您的私教课: " + r.s("time"));
            return J.o();
        });
        AppServer.path("/private/AppointmentList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : J.newest(r.db.find("booking", "coachId", J.s(r.user(), "id")))) {
                JsonObject u = r.db.get(Db.USER, J.s(b, "userId"));
                JsonObject o = J.pick(b, "userId", "userName", "phone", "time");
                o.addProperty("userType", J.s(u, "userType"));
                o.addProperty("headUrl", J.s(u, "headUrl"));
                out.add(o);
            }
            return r.page(out);
        });
    }
}
