// Stand-in for the app's own HTTP server: one request's fields, uploaded files and caller.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public final Db db;
    /** This server's base URL, ".../wapi". */
    public final String base;
    public final Map<String, String> fields = new HashMap<>();
    /** Field name of each uploaded file to the URL it is served at. */
    public final Map<String, String> files = new HashMap<>();
    /** The reply's message. */
    public String message = "成功";

    Req(Db db, String base) {
        this.db = db;
        this.base = base;
    }

    /** The field's text, "" when it was not sent. */
    public String s(String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    /** The field's text; fails when it is missing or empty. */
    public String need(String key) {
        String v = s(key);
        if (v.isEmpty()) {
            throw new AppServer.Fail("缺少参数" + key);
        }
        return v;
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String key, double def) {
        try {
            return Double.parseDouble(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** URL of the uploaded file of that field, else the field's own text (a URL the app sent), else "". */
    public String file(String key) {
        String url = files.get(key);
        return url != null ? url : s(key);
    }

    /** The user of accessToken, or null when none is sent or it is unknown. */
    public JsonObject userOrNull() {
        String id = db.tokens.get(s("accessToken"));
        return id == null ? null : db.get(Db.USER, id);
    }

    /** The user of accessToken; fails when there is none. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) {
            throw new AppServer.Fail("请先登录");
        }
        return u;
    }

    /** The caller's user id, "" when not logged in. */
    public String userId() {
        JsonObject u = userOrNull();
        return u == null ? "" : J.s(u, "id");
    }

    public Map<String, Object> page(JsonArray items) {
        List<JsonElement> l = new ArrayList<>();
        items.forEach(l::add);
        return page(l);
    }

    /** {"pageList": the page of items named by the page (from 1) and pageSize fields}. */
    public Map<String, Object> page(List<?> items) {
        int size = i("pageSize", 10);
        int from = Math.max(0, (i("page", 1) - 1) * size);
        Map<String, Object> page = new HashMap<>();
        page.put("pageList", items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
        return page;
    }
}
