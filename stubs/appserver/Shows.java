// Stand-in for the app's own HTTP server: shows, their likes, collections, comments, reports and shares.
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Shows {

    static final String SHOW = "show";

    static void init() {
        AppServer.path("/show/addShow", r -> {
            JsonObject me = r.user();
            boolean video = "1".equals(r.s("type"));
            if (r.s("content").trim().isEmpty()) {
                throw new AppServer.Fail("请输入展示内容再点击发布");
            }
            if (r.file("img").isEmpty() || video && r.file("video").isEmpty()) {
                throw new AppServer.Fail("文件读取失败");
            }
            JsonObject s = r.db.add(SHOW, J.o("userId", J.s(me, "id"), "content", r.s("content"), "address", r.s("addressName"),
                    "addressX", r.s("addressX"), "addressY", r.s("addressY"), "imgUrl", r.file("img"),
                    "videoUrl", video ? r.file("video") : "", "video", video, "time", J.now(), "forwarding", "0"));
            s.addProperty("url", r.base + "/share/show/" + J.s(s, "id"));
            return J.o();
        });
        AppServer.path("/me/myShow", r -> r.page(views(r, J.newest(r.db.find(SHOW, "userId", J.s(r.user(), "id"))))));
        AppServer.path("/show/delShow", r -> {
            r.db.remove(SHOW, J.s(Courses.own(r, SHOW, r.need("showId"), "展示不存在"), "id"));
            return J.o();
        });
        AppServer.path("/show/thumbUp", r -> {
            JsonObject s = show(r);
            if (r.db.first("like", "userId", r.userId(), "showId", J.s(s, "id")) != null) {
                throw new AppServer.Fail("您已经赞过了");
            }
            r.db.add("like", J.o("userId", r.userId(), "showId", J.s(s, "id")));
            return J.o();
        });
        AppServer.path("/show/RemthumbUp", r -> {
            JsonObject like = r.db.first("like", "userId", J.s(r.user(), "id"), "showId", r.need("showId"));
            if (like == null) {
                throw new AppServer.Fail("您还没有赞过");
            }
            r.db.remove("like", J.s(like, "id"));
            return J.o();
        });
        AppServer.path("/show/showCollection", r -> {
            JsonObject s = show(r);
            if (r.db.first("collect", "userId", r.userId(), "targetId", J.s(s, "id"), "kind", SHOW) != null) {
                throw new AppServer.Fail("您已收藏过该展示");
            }
            r.db.add("collect", J.o("userId", r.userId(), "targetId", J.s(s, "id"), "kind", SHOW));
            return J.o();
        });
        AppServer.path("/show/delCollection", r -> {
            JsonObject c = r.db.first("collect", "userId", J.s(r.user(), "id"), "targetId", r.need("showId"), "kind", SHOW);
            if (c == null) {
                throw new AppServer.Fail("您还没有收藏该展示");
            }
            r.db.remove("collect", J.s(c, "id"));
            return J.o();
        });
        AppServer.path("/me/myCollection", r -> {
            List<JsonObject> shows = new ArrayList<>();
            for (JsonObject c : J.newest(r.db.find("collect", "userId", J.s(r.user(), "id"), "kind", SHOW))) {
                JsonObject s = r.db.get(SHOW, J.s(c, "targetId"));
                if (s != null) {
                    shows.add(s);
                }
            }
            return r.page(views(r, shows));
        });
        AppServer.path("/show/ToReport", r -> Courses.report(r, SHOW, r.need("showId"), "展示不存在"));
        AppServer.path("/show/commentsShow", r -> {
            JsonObject s = show(r);
            JsonObject k = Courses.comment(r, SHOW, J.s(s, "id"), J.s(s, "userId"));
            if (!J.s(s, "userId").equals(r.userId())) {
                Users.notice(r.db, J.s(s, "userId"), "1", "展示评论", J.s(k, "userName") + "评论了你的展示: " + J.s(k, "content"));
            }
            return J.o();
        });
        AppServer.path("/show/commentsList", r -> {
            r.db.need(SHOW, r.need("showId"), "展示不存在");
            return r.page(Courses.comments(r.db, SHOW, r.s("showId")));
        });
        AppServer.path("/show/praiseShowUserList", r -> r.page(users(r, "like")));
        AppServer.path("/show/shareShowUserList", r -> r.page(users(r, "forward")));
        AppServer.path("/show/forwarding", r -> {
            JsonObject s = show(r);
            r.db.add("forward", J.o("userId", r.userId(), "showId", J.s(s, "id")));
            s.addProperty("forwarding", String.valueOf(r.db.find("forward", "showId", J.s(s, "id")).size()));
            return J.o();
        });
    }

    /** The show of showId, the caller being logged in. */
    private static JsonObject show(Req r) {
        r.user();
        return r.db.need(SHOW, r.need("showId"), "展示不存在");
    }

    /** UserSimpleBO of each user who liked / shared (kind "like" / "forward") the show, newest first. */
    private static List<JsonObject> users(Req r, String kind) {
        r.db.need(SHOW, r.need("showId"), "展示不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : J.newest(r.db.find(kind, "showId", r.s("showId")))) {
            JsonObject u = r.db.get(Db.USER, J.s(o, "userId"));
            if (u != null) {
                out.add(Users.simple(u));
            }
        }
        return out;
    }

    static List<JsonObject> views(Req r, List<JsonObject> shows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shows) {
            out.add(Home.show(r, s));
        }
        return out;
    }
}
