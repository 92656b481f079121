// Stand-in for the app's own HTTP server: people (profiles, follows, fans, students, reports, feedback) and notices.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class People {

    static void init() {
        AppServer.path("/details/userDetails", r -> {
            JsonObject u = Users.need(r.db, r.need("userId"));
            String id = J.s(u, "id");
            JsonObject o = new JsonObject();
            o.add("courses", Home.courses(r.db.find("course", "userId", id, "category", "1")));
            o.add("offlines", Home.courses(r.db.find("course", "userId", id, "category", "2")));
            o.add("activitys", Home.activities(r.db.find("activity", "userId", id)));
            JsonArray comments = new JsonArray();
            for (JsonObject c : J.newest(r.db.find("comment", "kind", "course", "toUserId", id))) {
                comments.add(J.pick(c, "userName", "headUrl", "userHeadUrl", "content", "createdTime", "coach"));
            }
            o.add("comments", comments);
            o.add("teaching_experience", contents(u, "experience"));
            o.add("participating", contents(u, "results"));
            o.add("userinfo", Users.info(r, u));
            JsonObject booking = r.db.first("bookingSetting", "userId", id);
            o.add("private_appointment", booking != null ? J.pick(booking, "oneToOne", "twoToTwo", "content", "times")
                    : J.o("oneToOne", "", "twoToTwo", "", "content", "", "times", new JsonArray()));
            o.addProperty("isFocus", Users.follows(r.db, r.userId(), id) ? "1" : "0");
            o.add("imgs", u.has("imgs") ? u.get("imgs") : new JsonArray());
            return o;
        });
        AppServer.path("/focus/attentionToSb", r -> {
            JsonObject me = r.user();
            JsonObject u = Users.need(r.db, r.need("userId"));
            if (u == me) {
                throw new AppServer.Fail("不能关注自己");
            }
            JsonObject f = r.db.first(Users.FOLLOW, "userId", J.s(me, "id"), "targetId", J.s(u, "id"));
            if (f != null) {
                r.db.remove(Users.FOLLOW, J.s(f, "id"));
                r.message = "已取消关注";
            } else {
                r.db.add(Users.FOLLOW, J.o("userId", J.s(me, "id"), "targetId", J.s(u, "id")));
                Users.notice(r.db, J.s(u, "id"), "3", "新的关注", Users.name(me) + "关注了你");
                r.message = "关注成功";
            }
            return J.o();
        });
        AppServer.path("/me/myFansList", r -> r.page(items(r, r.db.find(Users.FOLLOW, "targetId", J.s(r.user(), "id")), "userId")));
        AppServer.path("/me/myFocusList", r -> r.page(items(r, r.db.find(Users.FOLLOW, "userId", J.s(r.user(), "id")), "targetId")));
        AppServer.path("/me/myStudents", r -> {
            List<JsonObject> joins = new ArrayList<>();
            for (JsonObject c : r.db.find("course", "userId", J.s(r.user(), "id"))) {
                joins.addAll(r.db.find("join", "targetId", J.s(c, "id")));
            }
            return r.page(items(r, joins, "userId"));
        });
        AppServer.path("/message/ringLetterUserList", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.s("userIds").replaceAll("[\\[\\]\" ]", "").split(",")) {
                JsonObject u = r.db.get(Db.USER, id);
                if (u != null) {
                    out.add(Users.info(r, u));
                }
            }
            return out;
        });
        AppServer.path("/message/reportUser", r -> {
            JsonObject me = r.user();
            Users.need(r.db, r.need("userId"));
            r.db.add("report", J.o("userId", J.s(me, "id"), "targetId", r.s("userId"), "kind", "user"));
            r.message = "举报成功";
            return J.o();
        });
        AppServer.path("/ad/Feedback", r -> {
            r.db.add("feedback", J.o("userId", J.s(r.user(), "id"), "content", r.need("content")));
            r.message = "感谢您的反馈";
            return J.o();
        });
        AppServer.path("/me/myNews", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : J.newest(r.db.find(Users.NOTICE, "toUserId", J.s(r.user(), "id")))) {
                out.add(J.pick(n, "id", "msgType", "title", "content", "time", "read"));
            }
            return r.page(out);
        });
        AppServer.path("/me/readMyNews", r -> {
            notice(r).addProperty("read", true);
            return J.o();
        });
        AppServer.path("/me/remMyNews", r -> {
            r.db.remove(Users.NOTICE, J.s(notice(r), "id"));
            return J.o();
        });
    }

    /** The caller's notice named by msgId. */
    private static JsonObject notice(Req r) {
        JsonObject n = r.db.get(Users.NOTICE, r.need("msgId"));
        if (n == null || !J.s(n, "toUserId").equals(J.s(r.user(), "id"))) {
            throw new AppServer.Fail("消息不存在");
        }
        return n;
    }

    /** UserItemBO of the distinct users named by the field of the records, newest record first. */
    private static List<JsonObject> items(Req r, List<JsonObject> records, String field) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject o : J.newest(records)) {
            ids.add(J.s(o, field));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = r.db.get(Db.USER, id);
            if (u != null) {
                out.add(Users.item(r, u));
            }
        }
        return out;
    }

    /** SimpleContentBO list made of the user's {name, content} entries of that field. */
    private static JsonArray contents(JsonObject u, String field) {
        JsonArray out = new JsonArray();
        if (u.has(field) && u.get(field).isJsonArray()) {
            for (JsonElement e : u.getAsJsonArray(field)) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : J.o("content", e.getAsString());
                out.add(J.o("content", (J.s(o, "name") + " " + J.s(o, "content")).trim()));
            }
        }
        return out;
    }
}
