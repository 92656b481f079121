// Stand-in for the app's own HTTP server: activities (publish, lists, detail, joined ones).
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Activities {

    static final String ACTIVITY = "activity";

    static void init() {
        AppServer.path("/me/addActivity", Activities::save);
        AppServer.path("/me/myActivity", r -> r.page(J.newest(r.db.find(ACTIVITY, "userId", J.s(r.user(), "id")))));
        AppServer.path("/details/userActivity", r -> r.page(J.newest(r.db.find(ACTIVITY, "userId", r.need("userId")))));
        AppServer.path("/show/delActivity", r -> {
            r.db.remove(ACTIVITY, J.s(Courses.own(r, ACTIVITY, r.need("activityId"), "活动不存在"), "id"));
            return J.o();
        });
        AppServer.path("/me/participateActivities", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : J.newest(r.db.find("join", "userId", J.s(r.user(), "id"), "kind", ACTIVITY))) {
                JsonObject a = r.db.get(ACTIVITY, J.s(j, "targetId"));
                if (a != null) {
                    out.add(a);
                }
            }
            return r.page(out);
        });
        AppServer.path("/details/activityDetails", r -> {
            JsonObject a = r.db.need(ACTIVITY, r.need("activityId"), "活动不存在或未上线");
            JsonObject owner = r.db.need(Db.USER, J.s(a, "userId"), "活动不存在或未上线");
            JsonObject info = J.pick(a, "address", "content", "day", "imgUrl", "name", "peopledNum", "price", "time",
                    "userId", "free", "remainingPlaces");
            info.add("tags", Courses.names(a, "label"));
            info.addProperty("join", Courses.joined(r.db, r.userId(), J.s(a, "id")));
            return J.o("userInfo", Users.info(r, owner), "info", info);
        });
    }

    /** A new activity, or the caller's activity activityId changed. */
    private static Object save(Req r) {
        JsonObject me = r.user();
        if ("0".equals(J.s(me, "userType"))) {
            throw new AppServer.Fail("只有教练和场馆可以发布活动");
        }
        JsonObject a = r.s("activityId").isEmpty() ? new JsonObject() : Courses.own(r, ACTIVITY, r.s("activityId"), "活动不存在");
        String img = r.file("img");
        if (img.isEmpty() && J.s(a, "imgUrl").isEmpty()) {
            throw new AppServer.Fail("请选择活动图片");
        }
        for (String[] f : new String[][]{{"activityName", "请填写活动标题"}, {"content", "请填写活动简介"},
                {"address", "请填写活动地址"}, {"activity_day", "请填写活动时间"}, {"activity_time", "请填写活动时间"}}) {
            if (r.s(f[0]).trim().isEmpty()) {
                throw new AppServer.Fail(f[1]);
            }
        }
        boolean free = "true".equals(r.s("isCharge"));
        double price = r.d("price", -1);
        if (!free && price <= 0) {
            throw new AppServer.Fail("请填写活动价格");
        }
        if (r.i("peopleNum", 0) <= 0) {
            throw new AppServer.Fail("请填写最大人数");
        }
        J.put(a, "userId", J.s(me, "id"));
        J.put(a, "activityName", r.s("activityName"));
        J.put(a, "name", r.s("activityName"));
        J.put(a, "content", r.s("content"));
        J.put(a, "imgUrl", img.isEmpty() ? J.s(a, "imgUrl") : img);
        J.put(a, "address", r.s("address"));
        J.put(a, "activity_day", r.s("activity_day"));
        J.put(a, "activity_time", r.s("activity_time"));
        J.put(a, "day", r.s("activity_day"));
        J.put(a, "time", r.s("activity_time"));
        J.put(a, "free", free);
        J.put(a, "price", free ? "0" : Courses.price(price));
        J.put(a, "peopleNum", r.i("peopleNum", 0));
        J.put(a, "label", Courses.labels(r.s("label")));
        J.put(a, "target", Courses.labels(r.s("target")));
        J.put(a, "adapt", Courses.labels(r.s("adapt")));
        if (!a.has("id")) {
            r.db.add(ACTIVITY, a);
        }
        counts(r.db, a);
        return J.o();
    }

    static void counts(Db db, JsonObject a) {
        int joined = db.find("join", "targetId", J.s(a, "id"), "kind", ACTIVITY).size();
        a.addProperty("peopledNum", joined + "人参加");
        a.addProperty("remainingPlaces", Math.max(0, J.i(a, "peopleNum") - joined));
    }
}
