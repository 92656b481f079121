// Stand-in for the app's own HTTP server: home page, hot lists, search, config and seed lists, training and DIY.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Home {

    static final String[] COURSE_FIELDS = {"id", "categoryId", "teaching_day", "teaching_week", "teaching_time",
            "greatRate", "peopreNum", "screen", "imgUrl", "name", "content", "videoNum", "address", "timeDay", "time",
            "courseType", "isCharge", "price", "isExperience", "isProved", "timeProved", "maxNumber", "joinedNumber",
            "screening", "longTime", "category", "isVideo", "werePlaces", "label", "target", "adapt", "courseSerial",
            "courseLevel", "level", "type", "serializeMode"};
    static final String[] ACTIVITY_FIELDS = {"activityName", "activity_day", "activity_time", "address", "content",
            "day", "id", "imgUrl", "name", "peopledNum", "price", "time", "label", "target", "adapt", "remainingPlaces",
            "free"};
    static final String[] EVENT_FIELDS = {"id", "name", "imgUrl", "day", "eventEndTime", "peopledNum", "isNew"};

    static void init() {
        AppServer.path("/homepage/ad", r -> AppServer.seed("banners"));
        AppServer.path("/homepage/found", r -> {
            List<JsonObject> coaches = r.db.find(Db.USER, "userType", "1");
            List<JsonObject> venues = r.db.find(Db.USER, "userType", "2");
            List<JsonArray> sections = new ArrayList<>();
            sections.add(found(r.db.find("course", "category", "1"), "imgUrl"));
            sections.add(found(coaches, "headUrl"));
            sections.add(found(venues, "headUrl"));
            sections.add(found(r.db.all("activity"), "imgUrl"));
            sections.add(found(r.db.all("event"), "imgUrl"));
            List<JsonObject> out = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).size() > 0) {
                    out.add(J.o("hostId", i + 1, "contents", sections.get(i)));
                }
            }
            return out;
        });
        AppServer.path("/homepage/show", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : J.newest(r.db.all("show"))) {
                out.add(show(r, s));
            }
            return r.page(out);
        });
        AppServer.path("/hot/course", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : J.newest(r.db.all("course"))) {
                String type = r.s("type");
                int price = r.i("priceTpye", 0);
                boolean free = J.d(c, "price") <= 0;
                if ((r.s("category").isEmpty() || r.s("category").equals(J.s(c, "category")))
                        && (type.isEmpty() || type.equals("0") || type.equals(J.s(c, "type")) || type.equals(J.s(c, "courseType")))
                        && (price == 0 || (price == 1) == free)
                        && near(J.s(c, "address"), r.s("address"))) {
                    out.add(c);
                }
            }
            if (r.s("screening").equals("2")) {
                out.sort(Comparator.comparingDouble(c -> -J.d(c, "greatRate")));
            }
            return r.page(courses(out));
        });
        AppServer.path("/hot/coach", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : users(r, "1")) {
                out.add(Users.item(r, u));
            }
            return r.page(out);
        });
        AppServer.path("/hot/venues", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : users(r, "2")) {
                out.add(Users.venue(r, u));
            }
            return r.page(out);
        });
        AppServer.path("/hot/activity", r -> r.page(activities(J.newest(r.db.all("activity")))));
        AppServer.path("/hot/event", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : J.newest(r.db.all("event"))) {
                out.add(J.pick(e, EVENT_FIELDS));
            }
            return r.page(out);
        });
        AppServer.path("/hot/category", r -> AppServer.seed("category"));
        AppServer.path("/hot/screening", r -> AppServer.seed("screening"));
        AppServer.path("/hot/classification", r -> labels("courseType"));
        AppServer.path("/videoCourse/courseType", r -> labels("courseType"));
        AppServer.path("/videoCourse/label", r -> labels("label"));
        AppServer.path("/videoCourse/adapt", r -> labels("adapt"));
        AppServer.path("/videoCourse/target", r -> labels("target"));
        AppServer.path("/config/index", r -> AppServer.seed("option"));
        AppServer.path("/address/citys", r -> {
            String countryId = r.need("countryId");
            JsonArray out = new JsonArray();
            for (JsonElement e : AppServer.seed("areas").getAsJsonArray()) {
                JsonObject country = e.getAsJsonObject();
                if (countryId.equals("-1")) {
                    out.add(J.pick(country, "cityId", "cityNum", "number"));
                } else if (countryId.equals(J.s(country, "cityId"))) {
                    JsonArray cities = country.getAsJsonArray("cities");
                    for (int i = 0; i < cities.size(); i++) {
                        out.add(J.o("cityId", countryId + String.format("%02d", i + 1), "cityNum", cities.get(i).getAsString(),
                                "number", J.s(country, "number")));
                    }
                }
            }
            return out;
        });
        AppServer.path("/search/schKeyword", r -> {
            String key = r.s("keyword").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : labels("courseType")) {
                if (!key.isEmpty() && J.s(e.getAsJsonObject(), "name").contains(key)) {
                    out.add(J.o("keywordId", J.s(e.getAsJsonObject(), "id"), "keywordName", J.s(e.getAsJsonObject(), "name")));
                }
            }
            for (JsonObject c : r.db.all("course")) {
                if (!key.isEmpty() && J.s(c, "name").contains(key) && !out.toString().contains("\"" + J.s(c, "name") + "\"")) {
                    out.add(J.o("keywordId", "", "keywordName", J.s(c, "name")));
                }
            }
            return out;
        });
        AppServer.path("/search/schCourse", r -> {
            String id = r.s("keywordId");
            String key = r.s("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonObject c : J.newest(r.db.all("course"))) {
                if (id.isEmpty() ? !key.isEmpty() && (J.s(c, "name") + J.s(c, "content")).contains(key)
                        : id.equals(J.s(c, "type")) || id.equals(J.s(c, "courseType"))) {
                    found.add(c);
                    JsonObject u = r.db.get(Db.USER, J.s(c, "userId"));
                    if (u != null && !teachers.contains(u)) {
                        teachers.add(u);
                    }
                }
            }
            for (JsonObject u : r.db.find(Db.USER, "userType", "1")) {
                if (id.isEmpty() && !key.isEmpty() && Users.name(u).contains(key) && !teachers.contains(u)) {
                    teachers.add(u);
                }
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject u : teachers) {
                items.add(Users.item(r, u));
            }
            JsonObject o = AppServer.GSON.toJsonTree(r.page(courses(found))).getAsJsonObject();
            o.add("teacher", AppServer.GSON.toJsonTree(r.page(items)));
            return o;
        });
        AppServer.path("/training/trainingList", r -> training(r, r.user()));
        AppServer.path("/privateCustom/Interest", r -> {
            JsonObject o = J.o("one", new JsonArray(), "two", new JsonArray(), "there", new JsonArray());
            for (JsonElement e : AppServer.seed("courseType").getAsJsonArray()) {
                o.getAsJsonArray(J.s(e.getAsJsonObject(), "group")).add(J.pick(e.getAsJsonObject(), "id", "name"));
            }
            return o;
        });
        AppServer.path("/privateCustom/CommentsData", r -> {
            double h = number(r.s("height")) / 100;
            double w = number(r.s("weight"));
            if (h <= 0 || w <= 0) {
                throw new AppServer.Fail("请填写身高和体重");
            }
            double bmi = w / (h * h);
            String result = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "偏胖" : "肥胖";
            long score = Math.round(Math.max(40, Math.min(100, 100 - Math.abs(bmi - 21.5) * 5 - Math.max(0, r.i("age", 0) - 40) / 2.0)));
            return J.o("sex", r.s("sex"), "score", String.valueOf(score),
                    "bmi_result", String.format("BMI %.1f，%s", bmi, result), "qu_And_wer", r.s("qu_And_wer").replaceAll("[^0-9,]", ""));
        });
        AppServer.path("/privateCustom/CourseDataList", r -> {
            String interest = r.s("interestId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.all("course")) {
                if (interest.isEmpty() || interest.equals(J.s(c, "type")) || interest.equals(J.s(c, "courseType"))) {
                    out.add(c);
                }
            }
            out.sort(Comparator.comparingDouble(c -> -J.d(c, "greatRate")));
            r.message = out.isEmpty() ? "暂无适合的课程" : "为您推荐" + out.size() + "门课程";
            return r.page(courses(out));
        });
    }

    /** CourseItemBO of each course record. */
    static JsonArray courses(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject c : records) {
            out.add(J.pick(c, COURSE_FIELDS));
        }
        return out;
    }

    /** ActivityItemBO of each activity record. */
    static JsonArray activities(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject a : records) {
            out.add(J.pick(a, ACTIVITY_FIELDS));
        }
        return out;
    }

    /** ShowBO of a show record as the caller sees it: its author's current name and head, counts, isPraise. */
    static JsonObject show(Req r, JsonObject s) {
        JsonObject o = J.pick(s, "id", "userId", "content", "address", "time", "imgUrl", "videoUrl", "url", "forwarding", "video");
        JsonObject u = r.db.get(Db.USER, J.s(s, "userId"));
        o.addProperty("nickname", Users.name(u));
        o.addProperty("headUrl", J.s(u, "headUrl"));
        o.addProperty("userType", J.i(u, "userType"));
        o.addProperty("praiseNum", String.valueOf(r.db.find("like", "showId", J.s(s, "id")).size()));
        o.addProperty("comments", String.valueOf(r.db.find("comment", "kind", "show", "targetId", J.s(s, "id")).size()));
        o.addProperty("isPraise", r.db.first("like", "showId", J.s(s, "id"), "userId", r.userId()) != null ? "1" : "0");
        if (!o.has("forwarding")) {
            o.addProperty("forwarding", "0");
        }
        return o;
    }

    /** Users of the type that match the address field, most followed first when screening is "2". */
    private static List<JsonObject> users(Req r, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : J.newest(r.db.find(Db.USER, "userType", type))) {
            if (near(J.s(u, "address") + J.s(u, "countriesName") + J.s(u, "cityName"), r.s("address"))) {
                out.add(u);
            }
        }
        if (r.s("screening").equals("2")) {
            out.sort(Comparator.comparingInt(u -> -r.db.find(Users.FOLLOW, "targetId", J.s(u, "id")).size()));
        }
        return out;
    }

    /** Whether the text holds each word of the address filter ("国家 城市" from the address editor). */
    private static boolean near(String text, String address) {
        for (String word : address.trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Up to four DiscoveryItemBO of the newest records. */
    private static JsonArray found(List<JsonObject> records, String img) {
        JsonArray out = new JsonArray();
        for (JsonObject o : J.newest(records)) {
            if (out.size() < 4) {
                out.add(J.o("idStr", J.s(o, "id"), "img", J.s(o, img)));
            }
        }
        return out;
    }

    /** A seed list as SimpleLabelBO / ConditionBO {id, name}. */
    private static JsonArray labels(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : AppServer.seed(key).getAsJsonArray()) {
            out.add(J.pick(e.getAsJsonObject(), "id", "name"));
        }
        return out;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * TrainingBO sections as TrainingFragment numbers them: 1 the caller's latest course with progress, 2 the DIY plan,
     * 3 an online and 4 an offline course, 5 an activity, 6 an event (each the newest one the caller hasn't joined).
     */
    private static List<JsonObject> training(Req r, JsonObject me) {
        Db db = r.db;
        String meId = J.s(me, "id");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = db.find("join", "userId", meId, "kind", "course");
        JsonObject course = mine.isEmpty() ? null : db.get("course", J.s(mine.get(mine.size() - 1), "targetId"));
        if (course != null) {
            JsonObject info = trainingItem(db, course);
            List<String> seen = new ArrayList<>();
            for (JsonObject w : db.find("watch", "userId", meId, "courseId", J.s(course, "id"))) {
                if (!seen.contains(J.s(w, "classId"))) {
                    seen.add(J.s(w, "classId"));
                }
            }
            info.addProperty("lookNum", String.valueOf(seen.size()));
            out.add(J.o("trainingId", "1", "info", info));
        }
        out.add(J.o("trainingId", "2", "info", J.o("id", "", "name", "私人订制", "imgUrl", "")));
        String[][] sections = {{"3", "course", "category", "1"}, {"4", "course", "category", "2"}, {"5", "activity"}, {"6", "event"}};
        for (String[] s : sections) {
            List<JsonObject> records = s.length > 2 ? db.find(s[1], s[2], s[3]) : db.all(s[1]);
            for (JsonObject rec : J.newest(records)) {
                if (db.first("join", "userId", meId, "targetId", J.s(rec, "id")) == null) {
                    out.add(J.o("trainingId", s[0], "info", trainingItem(db, rec)));
                    break;
                }
            }
        }
        return out;
    }

    /** TrainingItemBO of a course, activity or event record. */
    private static JsonObject trainingItem(Db db, JsonObject rec) {
        JsonObject o = J.pick(rec, "id", "imgUrl", "level", "longTime", "address", "time", "timeDay", "day",
                "remainingPlaces", "peopledNum");
        String id = J.s(rec, "id");
        String joined = String.valueOf(db.find("join", "targetId", id).size());
        int classes = db.find("class", "courseId", id).size();
        o.addProperty("name", J.s(rec, "name").isEmpty() ? J.s(rec, "activityName") : J.s(rec, "name"));
        o.addProperty("videoNum", String.valueOf(classes > 0 ? classes : J.i(rec, "videoNum")));
        o.addProperty("lookNum", "0");
        o.addProperty("week", J.s(rec, "teaching_week"));
        o.addProperty("werePlaces", J.s(rec, "werePlaces"));
        o.addProperty("peopreNum", joined);
        o.addProperty("peopreNumber", joined);
        if (!o.has("peopledNum")) {
            o.addProperty("peopledNum", joined);
        }
        return o;
    }
}
