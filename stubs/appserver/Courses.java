// Stand-in for the app's own HTTP server: online and offline courses, classes, joins, collections, course comments.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class Courses {

    static final String COURSE = "course";

    static void init() {
        AppServer.path("/videoCourse/addCourse", r -> save(r, true));
        AppServer.path("/outlineCourse/addOutlineCourse", r -> save(r, false));
        AppServer.path("/videoCourse/MyVideoList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : mine(r, "1")) {
                JsonObject o = c.deepCopy();
                // AddOnlineCourseActivity reads getCourseType() as the category id.
                o.add("courseType", c.get("type"));
                out.add(o);
            }
            return r.page(out);
        });
        AppServer.path("/me/myPublishedCourse", r -> r.page(mine(r, "0")));
        AppServer.path("/show/delCourse", r -> delete(r, "1"));
        AppServer.path("/show/delOfflineCourse", r -> delete(r, "0"));
        AppServer.path("/details/userOnline", r -> r.page(J.newest(r.db.find(COURSE, "userId", r.need("userId"), "isVideo", "1"))));
        AppServer.path("/details/userOffline", r -> r.page(J.newest(r.db.find(COURSE, "userId", r.need("userId"), "isVideo", "0"))));
        AppServer.path("/details/detCourse", Courses::onlineDetail);
        AppServer.path("/details/detOfflineCourse", Courses::offlineDetail);

        AppServer.path("/videoCourse/addClass", r -> {
            JsonObject c = own(r, COURSE, r.need("courseId"), "课程不存在");
            if (r.s("className").trim().isEmpty()) {
                throw new AppServer.Fail("请输入课时标题");
            }
            if (r.s("videoId").isEmpty() && r.s("videoVu").isEmpty()) {
                throw new AppServer.Fail("请上传课时视频");
            }
            r.db.add("class", J.o("courseId", J.s(c, "id"), "userId", J.s(c, "userId"), "className", r.s("className"),
                    "content", r.s("content"), "videoId", r.s("videoId"), "videoVu", r.s("videoVu"),
                    "imgUrl", r.file("img"), "time", Math.max(0, r.i("time", 0))));
            counts(r.db, c);
            return J.o();
        });
        AppServer.path("/videoCourse/MyClassList", r -> {
            own(r, COURSE, r.need("courseId"), "课程不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : r.db.find("class", "courseId", r.s("courseId"))) {
                out.add(J.o("id", J.s(k, "id"), "name", J.s(k, "className"), "imgUrl", J.s(k, "imgUrl"),
                        "time", minutes(J.i(k, "time")), "videoVu", J.s(k, "videoVu")));
            }
            return out;
        });
        AppServer.path("/me/ClassList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : J.newest(r.db.find("class", "userId", J.s(r.user(), "id")))) {
                out.add(J.o("name", J.s(k, "className"), "imgUrl", J.s(k, "imgUrl"), "time", minutes(J.i(k, "time")),
                        "videoVu", J.s(k, "videoVu")));
            }
            return r.page(out);
        });
        AppServer.path("/videoCourse/ModifyClass", r -> {
            JsonObject k = own(r, "class", r.need("classId"), "课时不存在");
            if (r.s("className").trim().isEmpty()) {
                throw new AppServer.Fail("请输入课时标题");
            }
            k.addProperty("className", r.s("className"));
            return 1;
        });
        AppServer.path("/videoCourse/remClass", r -> {
            JsonObject k = own(r, "class", r.need("classId"), "课时不存在");
            r.db.remove("class", J.s(k, "id"));
            for (JsonObject w : r.db.find("watch", "classId", J.s(k, "id"))) {
                r.db.remove("watch", J.s(w, "id"));
            }
            counts(r.db, r.db.get(COURSE, J.s(k, "courseId")));
            return J.o();
        });
        AppServer.path("/me/myWatch", r -> {
            JsonObject me = r.user();
            JsonObject k = r.db.need("class", r.need("classId"), "课时不存在");
            String courseId = J.s(k, "courseId");
            if (!joined(r.db, J.s(me, "id"), courseId) && !J.s(me, "id").equals(J.s(k, "userId"))) {
                throw new AppServer.Fail("您还没有加入该课程");
            }
            if (r.db.first("watch", "userId", J.s(me, "id"), "classId", J.s(k, "id")) == null) {
                r.db.add("watch", J.o("userId", J.s(me, "id"), "classId", J.s(k, "id"), "courseId", courseId));
            }
            return J.o();
        });

        AppServer.path("/me/myCourse", r -> {
            String me = J.s(r.user(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : J.newest(r.db.find("join", "userId", me, "kind", "course"))) {
                JsonObject c = r.db.get(COURSE, J.s(j, "targetId"));
                if (c != null) {
                    boolean online = "1".equals(J.s(c, "isVideo"));
                    JsonObject o = J.pick(c, "id", "name", "imgUrl", "level", "longTime", "videoNum");
                    o.addProperty("lookNum", String.valueOf(r.db.find("watch", "userId", me, "courseId", J.s(c, "id")).size()));
                    o.addProperty("online", online);
                    out.add(o);
                }
            }
            return r.page(out);
        });
        AppServer.path("/course/remOfCourse", r -> {
            JsonObject j = r.db.first("join", "userId", J.s(r.user(), "id"), "targetId", r.need("courseId"), "kind", "course");
            if (j == null) {
                throw new AppServer.Fail("您还没有加入该课程");
            }
            r.db.remove("join", J.s(j, "id"));
            counts(r.db, r.db.get(COURSE, r.s("courseId")));
            return J.o();
        });
        AppServer.path("/Course/CourseCollection", r -> {
            String me = J.s(r.user(), "id");
            r.db.need(COURSE, r.need("courseId"), "课程不存在");
            if (r.db.first("collect", "userId", me, "targetId", r.s("courseId"), "kind", "course") != null) {
                throw new AppServer.Fail("您已收藏过该课程");
            }
            r.db.add("collect", J.o("userId", me, "targetId", r.s("courseId"), "kind", "course"));
            return J.o();
        });
        AppServer.path("/Course/CourseCollectionList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : J.newest(r.db.find("collect", "userId", J.s(r.user(), "id"), "kind", "course"))) {
                JsonObject c = r.db.get(COURSE, J.s(k, "targetId"));
                if (c != null) {
                    out.add(c);
                }
            }
            return r.page(out);
        });
        AppServer.path("/Course/CourseReport", r -> report(r, COURSE, r.need("courseId"), "课程不存在"));
        AppServer.path("/comments/courseComments", r -> {
            JsonObject c = r.db.need(COURSE, r.need("courseId"), "课程不存在");
            if (!joined(r.db, r.userId(), J.s(c, "id"))) {
                r.user();
                throw new AppServer.Fail("加入课程后才能评论");
            }
            JsonObject k = comment(r, "course", J.s(c, "id"), J.s(c, "userId"));
            k.addProperty("coursePraise", "true".equals(r.s("coursepraise")));
            k.addProperty("coachPraise", "true".equals(r.s("coachpraise")));
            counts(r.db, c);
            Users.notice(r.db, J.s(c, "userId"), "1", "课程评论", J.s(k, "userName") + "评论了" + J.s(c, "name") + ": " + J.s(k, "content"));
            return J.o();
        });
        AppServer.path("/show/courseCommentsList", r -> {
            if (r.db.get(Db.USER, r.need("courseId")) != null) {
                // The coach page passes the coach's id: the comments on all of that coach's courses.
                return r.page(J.newest(r.db.find("comment", "kind", "course", "toUserId", r.s("courseId"))));
            }
            r.db.need(COURSE, r.s("courseId"), "课程不存在");
            return r.page(comments(r.db, "course", r.s("courseId")));
        });
    }

    /** addCourse / addOutlineCourse: a new course, or the caller's course courseId changed. */
    private static Object save(Req r, boolean online) {
        JsonObject me = r.user();
        if ("0".equals(J.s(me, "userType"))) {
            throw new AppServer.Fail("只有教练和场馆可以发布课程");
        }
        JsonObject c = r.s("courseId").isEmpty() ? new JsonObject() : own(r, COURSE, r.s("courseId"), "课程不存在");
        if (r.s("courseName").trim().isEmpty() || r.s("content").trim().isEmpty()) {
            throw new AppServer.Fail(r.s("courseName").trim().isEmpty() ? "请填写课程标题" : "请填写课程简介");
        }
        String img = r.file("img");
        if (img.isEmpty() && J.s(c, "imgUrl").isEmpty()) {
            throw new AppServer.Fail("请选择课程图片");
        }
        boolean free = "true".equals(r.s("isCharge"));
        double price = r.d("price", -1);
        if (!free && price <= 0) {
            throw new AppServer.Fail("请填写课程价格");
        }
        String level = String.valueOf(Math.min(3, Math.max(1, r.i("courseLevel", 1))));
        J.put(c, "userId", J.s(me, "id"));
        J.put(c, "isVideo", online ? "1" : "0");
        J.put(c, "courseType", online ? "normal" : "training");
        J.put(c, "category", online ? "1" : "2");
        J.put(c, "type", r.s("courseType"));
        J.put(c, "categoryId", r.s("courseType"));
        J.put(c, "name", r.s("courseName"));
        J.put(c, "content", r.s("content"));
        J.put(c, "imgUrl", img.isEmpty() ? J.s(c, "imgUrl") : img);
        J.put(c, "level", level);
        J.put(c, "courseLevel", level);
        J.put(c, "courseSerial", r.s("courseSerial"));
        J.put(c, "serializeMode", "1".equals(r.s("courseSerial")) ? "serialize" : "normal");
        J.put(c, "isCharge", free ? "1" : "0");
        J.put(c, "price", free ? "0" : price(price));
        J.put(c, "label", labels(r.s("label")));
        J.put(c, "target", labels(r.s("target")));
        J.put(c, "adapt", labels(r.s("adapt")));
        J.put(c, "screen", "1");
        J.put(c, "screening", "0");
        J.put(c, "time", J.now());
        if (online) {
            boolean tryable = !free && "true".equals(r.s("isProved"));
            J.put(c, "isProved", tryable ? "1" : "0");
            J.put(c, "timeProved", tryable ? String.valueOf(seconds(r.s("timeProved"))) : "0");
            J.put(c, "isExperience", "0");
            J.put(c, "address", J.s(me, "address"));
            J.put(c, "teaching_day", "");
            J.put(c, "teaching_week", "");
            J.put(c, "teaching_time", "");
            J.put(c, "maxNumber", "0");
        } else {
            if (r.s("address").isEmpty()) {
                throw new AppServer.Fail("请填写上课地址");
            }
            if (!r.s("teaching_day").contains("到") || r.s("teaching_week").isEmpty() || !r.s("teaching_time").contains("至")) {
                throw new AppServer.Fail("请填写上课时间");
            }
            if (r.i("maxNumber", 0) <= 0) {
                throw new AppServer.Fail("请填写最大人数");
            }
            String exp = "true".equals(r.s("isExperience")) ? "1" : "0";
            J.put(c, "isExperience", exp);
            J.put(c, "isProved", exp);
            J.put(c, "timeProved", "0");
            J.put(c, "address", r.s("address"));
            J.put(c, "teaching_day", r.s("teaching_day"));
            J.put(c, "teaching_week", r.s("teaching_week"));
            J.put(c, "teaching_time", r.s("teaching_time"));
            J.put(c, "timeDay", r.s("teaching_day"));
            J.put(c, "maxNumber", String.valueOf(r.i("maxNumber", 0)));
        }
        if (!c.has("id")) {
            r.db.add(COURSE, c);
        }
        counts(r.db, c);
        return J.o();
    }

    private static List<JsonObject> mine(Req r, String isVideo) {
        return J.newest(r.db.find(COURSE, "userId", J.s(r.user(), "id"), "isVideo", isVideo));
    }

    private static Object delete(Req r, String isVideo) {
        JsonObject c = own(r, COURSE, r.need("courseId"), "课程不存在");
        if (!isVideo.equals(J.s(c, "isVideo"))) {
            throw new AppServer.Fail("课程不存在");
        }
        String id = J.s(c, "id");
        r.db.remove(COURSE, id);
        for (String kind : new String[]{"class", "watch"}) {
            for (JsonObject o : r.db.find(kind, "courseId", id)) {
                r.db.remove(kind, J.s(o, "id"));
            }
        }
        return J.o();
    }

    private static Object onlineDetail(Req r) {
        JsonObject c = r.db.need(COURSE, r.need("courseId"), "课程不存在");
        String id = J.s(c, "id");
        String me = r.userId();
        JsonObject coach = r.db.get(Db.USER, J.s(c, "userId"));
        JsonObject o = J.pick(c, "id", "name", "imgUrl", "level", "price", "longTime", "videoNum", "content");
        List<JsonObject> classes = r.db.find("class", "courseId", id);
        JsonArray classS = new JsonArray();
        for (JsonObject k : classes) {
            boolean letv = !J.s(k, "videoVu").isEmpty();
            classS.add(J.o("classId", J.s(k, "id"), "mediaId", J.s(k, "videoId"), "className", J.s(k, "className"),
                    "times", String.valueOf(J.i(k, "time")), "classContent", J.s(k, "content"), "isLS", letv ? "1" : "0",
                    "videoId", J.s(k, "videoId"), "videoVu", J.s(k, "videoVu"), "videoDataApiUrl", letv ? "" : J.s(k, "videoId")));
        }
        int seen = r.db.find("watch", "userId", me, "courseId", id).size();
        o.addProperty("classNum", classes.size() + "个课时");
        o.addProperty("participants", J.s(c, "joinedNumber") + "人参加");
        o.addProperty("shareUrl", r.base + "/share/course/" + id);
        o.addProperty("videoStr", seen + "/" + classes.size());
        o.addProperty("progress", classes.isEmpty() ? 0 : seen * 100 / classes.size());
        o.addProperty("free", "1".equals(J.s(c, "isCharge")));
        o.addProperty("join", joined(r.db, me, id));
        o.add("classS", classS);
        coach(o, coach, c, r);
        return o;
    }

    private static Object offlineDetail(Req r) {
        JsonObject c = r.db.need(COURSE, r.need("courseId"), "课程不存在");
        String id = J.s(c, "id");
        JsonObject coach = r.db.get(Db.USER, J.s(c, "userId"));
        JsonObject o = J.pick(c, "id", "imgUrl", "isCharge", "level", "name", "price", "isExperience", "address", "content");
        o.addProperty("time", J.s(c, "teaching_time"));
        o.addProperty("week", J.s(c, "teaching_week"));
        o.addProperty("timeDay", J.s(c, "teaching_day"));
        o.addProperty("werePlaces", J.i(c, "werePlaces"));
        o.addProperty("joinedNumber", J.s(c, "joinedNumber") + "人参加");
        o.addProperty("comClassNum", "0");
        o.addProperty("isbaoming", joined(r.db, r.userId(), id) ? "1" : "0");
        o.addProperty("shareUrl", r.base + "/share/course/" + id);
        o.addProperty("coachAddress", J.s(coach, "address"));
        coach(o, coach, c, r);
        return o;
    }

    /** The coach and comment fields that both course details have. */
    private static void coach(JsonObject o, JsonObject coach, JsonObject c, Req r) {
        o.addProperty("coachId", J.s(c, "userId"));
        o.addProperty("coachName", coach == null ? "" : Users.name(coach));
        o.addProperty("coachHeadUrl", J.s(coach, "headUrl"));
        o.addProperty("coachContent", J.s(coach, "sign"));
        o.addProperty("courseContent", J.s(c, "content"));
        o.add("coachLabel", coach != null && coach.has("labels") ? coach.get("labels").deepCopy() : new JsonArray());
        o.add("courseLabel", names(c, "label"));
        List<JsonObject> comments = comments(r.db, "course", J.s(c, "id"));
        o.addProperty("commentsNum", String.valueOf(comments.size()));
        J.put(o, "comments", comments.subList(0, Math.min(3, comments.size())));
    }

    /** Brings a course's derived fields (counts, places, length, praise rate) up to date. */
    static void counts(Db db, JsonObject c) {
        if (c == null) {
            return;
        }
        String id = J.s(c, "id");
        int joined = db.find("join", "targetId", id, "kind", "course").size();
        c.addProperty("joinedNumber", String.valueOf(joined));
        c.addProperty("peopreNum", String.valueOf(joined));
        if ("1".equals(J.s(c, "isVideo"))) {
            int secs = 0;
            List<JsonObject> classes = db.find("class", "courseId", id);
            for (JsonObject k : classes) {
                secs += J.i(k, "time");
            }
            c.addProperty("videoNum", String.valueOf(classes.size()));
            c.addProperty("longTime", minutes(secs));
            c.addProperty("werePlaces", 0);
        } else {
            String[] t = J.s(c, "teaching_time").split("至");
            int mins = t.length == 2 ? Math.abs(hm(t[1]) - hm(t[0])) : 0;
            c.addProperty("videoNum", "0");
            c.addProperty("longTime", mins + "分钟");
            c.addProperty("werePlaces", Math.max(0, J.i(c, "maxNumber") - joined));
        }
        List<JsonObject> comments = db.find("comment", "kind", "course", "targetId", id);
        int good = db.find("comment", "kind", "course", "targetId", id, "coursePraise", true).size();
        c.addProperty("greatRate", String.valueOf(comments.isEmpty() ? 0 : good * 100 / comments.size()));
    }

    private static int hm(String s) {
        String[] p = s.trim().split(":");
        try {
            return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String minutes(int secs) {
        return secs / 60 + "分钟";
    }

    /** A trial length as the app shows it ("10秒", "1分钟") in seconds. */
    private static int seconds(String s) {
        String digits = s.replaceAll("\\D", "");
        int n = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        return s.contains("分") ? n * 60 : n;
    }

    static String price(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    /** The names of a record's label list. */
    static JsonArray names(JsonObject o, String key) {
        JsonArray out = new JsonArray();
        if (o.has(key)) {
            for (JsonElement l : o.getAsJsonArray(key)) {
                out.add(J.s(l.getAsJsonObject(), "name"));
            }
        }
        return out;
    }

    /** The label list the app sends as a JSON text [{"id","name"}], "" meaning none. */
    static JsonArray labels(String s) {
        JsonArray out = new JsonArray();
        if (s.trim().isEmpty()) {
            return out;
        }
        try {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                out.add(J.o("id", J.s(l, "id"), "name", J.s(l, "name"), "choose", true));
            }
        } catch (RuntimeException e) {
            throw new AppServer.Fail("标签格式错误");
        }
        return out;
    }

    /** The record of that kind and id when it belongs to the caller; else a failure with the message. */
    static JsonObject own(Req r, String kind, String id, String message) {
        String me = J.s(r.user(), "id");
        JsonObject o = r.db.need(kind, id, message);
        if (!J.s(o, "userId").equals(me)) {
            throw new AppServer.Fail(message);
        }
        return o;
    }

    static boolean joined(Db db, String userId, String targetId) {
        return !userId.isEmpty() && db.first("join", "userId", userId, "targetId", targetId) != null;
    }

    /** Records that the user joined the course, activity or event (kind), and updates its counts. */
    static void join(Db db, String userId, String kind, JsonObject target) {
        db.add("join", J.o("userId", userId, "targetId", J.s(target, "id"), "kind", kind));
        if (kind.equals(COURSE)) {
            counts(db, target);
        } else if (kind.equals("activity")) {
            Activities.counts(db, target);
        }
    }

    static Object report(Req r, String kind, String targetId, String message) {
        String me = J.s(r.user(), "id");
        r.db.need(kind, targetId, message);
        if (r.db.first("report", "userId", me, "targetId", targetId) != null) {
            throw new AppServer.Fail("您已经举报过了");
        }
        r.db.add("report", J.o("userId", me, "targetId", targetId, "kind", kind));
        return J.o();
    }

    /** Stores a comment (CommentBO fields) by the caller on a course, show or competition video. */
    static JsonObject comment(Req r, String kind, String targetId, String toUserId) {
        JsonObject me = r.user();
        if (r.s("content").trim().isEmpty()) {
            throw new AppServer.Fail("请输入评论内容");
        }
        return r.db.add("comment", J.o("userId", J.s(me, "id"), "targetId", targetId, "kind", kind, "toUserId", toUserId,
                "userName", Users.name(me), "headUrl", J.s(me, "headUrl"), "userHeadUrl", J.s(me, "headUrl"),
                "content", r.s("content"), "createdTime", J.now(), "coach", "1".equals(J.s(me, "userType"))));
    }

    static List<JsonObject> comments(Db db, String kind, String targetId) {
        return J.newest(db.find("comment", "kind", kind, "targetId", targetId));
    }
}
