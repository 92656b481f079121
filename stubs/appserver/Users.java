// Stand-in for the app's own HTTP server: user records, their views in the app's model shapes, follows and notices.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Users {

    public static final String FOLLOW = "follow";
    public static final String NOTICE = "notice";

    /** The name shown for a user: nickname, else name, else phone. */
    public static String name(JsonObject u) {
        for (String k : new String[]{"nickname", "name", "phone"}) {
            if (!J.s(u, k).isEmpty()) {
                return J.s(u, k);
            }
        }
        return "";
    }

    public static JsonObject need(Db db, String userId) {
        return db.need(Db.USER, userId, "用户不存在");
    }

    public static boolean follows(Db db, String fromId, String toId) {
        return db.first(FOLLOW, "userId", fromId, "targetId", toId) != null;
    }

    /** UserSimpleBO. */
    public static JsonObject simple(JsonObject u) {
        return J.o("nickname", name(u), "headUrl", J.s(u, "headUrl"));
    }

    /** UserItemBO, focus telling whether the caller follows u. */
    public static JsonObject item(Req r, JsonObject u) {
        JsonObject o = J.strs(u, "id", "userId", "userType", "headUrl", "address", "sign");
        o.addProperty("nickname", name(u));
        o.addProperty("sex", option("user_sex", J.s(u, "sex")));
        o.addProperty("years", option("user_tech_age", J.s(u, "first")));
        o.addProperty("age", age(u));
        o.addProperty("focus", follows(r.db, r.userId(), J.s(u, "id")));
        return o;
    }

    /** VenuesItemBO. */
    public static JsonObject venue(Req r, JsonObject u) {
        JsonObject o = J.strs(u, "id", "userId", "headUrl", "address", "sign");
        o.addProperty("name", J.s(u, "name").isEmpty() ? name(u) : J.s(u, "name"));
        o.addProperty("focus", follows(r.db, r.userId(), J.s(u, "id")));
        return o;
    }

    /** UserInfoBO, with counts made from the store and follow telling whether the caller follows u. */
    public static JsonObject info(Req r, JsonObject u) {
        Db db = r.db;
        String id = J.s(u, "id");
        JsonObject o = J.strs(u, "userId", "name", "headUrl", "sign", "content", "address", "email", "phone", "userType");
        o.add("labels", u.has("labels") ? u.get("labels") : new JsonArray());
        o.add("certifications", u.has("certifications") ? u.get("certifications") : new JsonArray());
        o.addProperty("years", option("user_tech_age", J.s(u, "first")));
        o.addProperty("nickname", name(u));
        o.addProperty("shareUrl", r.base + "/share/user/" + id);
        o.addProperty("ageStr", age(u));
        o.addProperty("sexStr", option("user_sex", J.s(u, "sex")));
        o.addProperty("balanceStr", String.format("%.2f", J.d(u, "balance")));
        o.addProperty("creditStr", String.valueOf(J.i(u, "credit")));
        String fans = String.valueOf(db.find(FOLLOW, "targetId", id).size());
        String focus = String.valueOf(db.find(FOLLOW, "userId", id).size());
        String shows = String.valueOf(db.find("show", "userId", id).size());
        int students = 0;
        for (JsonObject c : db.find("course", "userId", id)) {
            students += db.find("join", "targetId", J.s(c, "id")).size();
        }
        int praise = 0;
        for (JsonObject s : db.find("show", "userId", id)) {
            praise += db.find("like", "showId", J.s(s, "id")).size();
        }
        J.put(o, "fans", fans);
        J.put(o, "fansStr", fans);
        J.put(o, "focus", focus);
        J.put(o, "followStr", focus);
        J.put(o, "showNum", shows);
        J.put(o, "showStr", shows);
        J.put(o, "videoNum", String.valueOf(db.find("course", "userId", id, "isVideo", "1").size()));
        J.put(o, "peopleNum", String.valueOf(students));
        J.put(o, "peopreNum", String.valueOf(students));
        J.put(o, "praiseNum", String.valueOf(praise));
        o.addProperty("follow", follows(db, r.userId(), id));
        return o;
    }

    /** The name of the value in that option list of seed.json (as OptionBO gives it), "" when none. */
    static String option(String list, String value) {
        for (JsonElement e : AppServer.seed("option").getAsJsonObject().getAsJsonArray(list)) {
            if (J.s(e.getAsJsonObject(), "value").equals(value)) {
                return J.s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** Age in years from the birthday "yyyy-MM-dd", "" when unknown. */
    static String age(JsonObject u) {
        String b = J.s(u, "birthday");
        if (b.length() < 4 || !b.substring(0, 4).matches("\\d{4}")) {
            return "";
        }
        return String.valueOf(Integer.parseInt(J.today().substring(0, 4)) - Integer.parseInt(b.substring(0, 4)));
    }

    /** Writes a notice (DynamicsBO) to a user; msgType "0" system, "1" comment, "2" order, "3" new fan. */
    public static void notice(Db db, String toUserId, String msgType, String title, String content) {
        db.add(NOTICE, J.o("toUserId", toUserId, "msgType", msgType, "title", title, "content", content,
                "time", J.now(), "read", false));
    }
}
