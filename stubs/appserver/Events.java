// Stand-in for the app's own HTTP server: competitions (events from seed.json), entries, votes and video comments.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

class Events {

    static final String EVENT = "event";
    static final String ENTRY = "entry";

    static void init() {
        AppServer.path("/details/eventDetails", r -> {
            JsonObject e = r.db.need(EVENT, r.need("eventId"), "赛事不存在");
            JsonObject o = J.pick(e, "name", "imgUrl", "eventEndTime", "introduction", "how_compete", "attention",
                    "awards_Announced_time", "participate_number");
            o.addProperty("isJr", Courses.joined(r.db, r.userId(), J.s(e, "id")) ? "1" : "0");
            // The detail screen reads the end as Unix seconds: the end of the event's last day.
            o.addProperty("eventEndTime", LocalDate.parse(J.s(e, "eventEndTime").substring(0, 10)).plusDays(1)
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
            return o;
        });
        AppServer.path("/event/participateEventDetails", r -> {
            JsonObject me = r.user();
            JsonObject e = r.db.need(EVENT, r.need("eventId"), "赛事不存在");
            String end = J.s(e, "eventEndTime");
            if (end.matches("\\d{4}-\\d{2}-\\d{2}.*") && end.substring(0, 10).compareTo(J.today()) < 0) {
                throw new AppServer.Fail("赛事已结束");
            }
            if (Courses.joined(r.db, J.s(me, "id"), J.s(e, "id"))) {
                throw new AppServer.Fail("您已参加该赛事");
            }
            for (String[] f : new String[][]{{"name", "请填写姓名"}, {"projectName", "请填写作品名称"}, {"phone", "请填写电话"},
                    {"content", "请填写自我介绍"}, {"videoId", "请上传参赛视频"}, {"videoVu", "请上传参赛视频"}}) {
                if (r.s(f[0]).trim().isEmpty()) {
                    throw new AppServer.Fail(f[1]);
                }
            }
            r.db.add(ENTRY, J.o("eventId", J.s(e, "id"), "userId", J.s(me, "id"), "name", r.s("name"),
                    "projectName", r.s("projectName"), "birthday", r.s("birthday"), "sex", r.s("sex"), "phone", r.s("phone"),
                    "email", r.s("email"), "content", r.s("content"), "videoImg", r.file("img"), "videoId", r.s("videoId"),
                    "videoVu", r.s("videoVu"), "time", J.now()));
            Courses.join(r.db, J.s(me, "id"), EVENT, e);
            String n = String.valueOf(r.db.find(ENTRY, "eventId", J.s(e, "id")).size());
            e.addProperty("peopledNum", n);
            e.addProperty("participate_number", n);
            return J.o();
        });
        AppServer.path("/event/Play_VideoList", r -> {
            r.db.need(EVENT, r.need("eventId"), "赛事不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : J.newest(r.db.find(ENTRY, "eventId", r.s("eventId")))) {
                out.add(video(r, v));
            }
            return r.page(out);
        });
        AppServer.path("/event/Event_Vote", r -> {
            r.user();
            JsonObject v = entry(r);
            if (r.db.first("vote", "userId", r.userId(), "entryId", J.s(v, "id")) != null) {
                throw new AppServer.Fail("您已经投过票了");
            }
            r.db.add("vote", J.o("userId", r.userId(), "entryId", J.s(v, "id")));
            return J.o();
        });
        AppServer.path("/event/Play_VideoVote", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : J.newest(r.db.find("vote", "entryId", J.s(entry(r), "id")))) {
                JsonObject u = r.db.get(Db.USER, J.s(o, "userId"));
                if (u != null) {
                    out.add(Users.simple(u));
                }
            }
            return r.page(out);
        });
        AppServer.path("/event/Event_Comments", r -> {
            JsonObject v = entry(r);
            Courses.comment(r, "video", J.s(v, "id"), J.s(v, "userId"));
            return J.o();
        });
        AppServer.path("/event/Play_VideoComments", r -> r.page(Courses.comments(r.db, "video", J.s(entry(r), "id"))));
    }

    /** Puts the users, events and entries of seed.json into a new server's store (no path creates events). */
    static void load(Db db) {
        for (String kind : new String[]{Db.USER, EVENT, ENTRY}) {
            for (JsonElement e : AppServer.seed(kind).getAsJsonArray()) {
                db.add(kind, e.getAsJsonObject());
            }
        }
    }

    /** The entry named by the videoId field (the app sends the entry's id). */
    private static JsonObject entry(Req r) {
        return r.db.need(ENTRY, r.need("videoId"), "参赛作品不存在");
    }

    /** CompetitionVideoBO of an entry for the caller. */
    private static JsonObject video(Req r, JsonObject v) {
        String id = J.s(v, "id");
        JsonObject u = Users.need(r.db, J.s(v, "userId"));
        JsonObject o = J.pick(v, "id", "videoId", "videoVu", "videoImg", "projectName", "userId", "name", "content", "time");
        o.addProperty("imgUrl", J.s(u, "headUrl"));
        o.addProperty("voteNum", String.valueOf(r.db.find("vote", "entryId", id).size()));
        o.addProperty("commentsNum", String.valueOf(r.db.find("comment", "kind", "video", "targetId", id).size()));
        o.add("userInfo", Users.item(r, u));
        o.addProperty("vote", r.db.first("vote", "userId", r.userId(), "entryId", id) != null);
        return o;
    }
}
