// Stand-in for the app's own HTTP server: small helpers for JSON records.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class J {

    /** An object of the key/value pairs given (values: String, Number, Boolean, JsonElement, or others through Gson). */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    public static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            o.remove(key);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof String) {
            o.addProperty(key, (String) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else {
            o.add(key, AppServer.GSON.toJsonTree(v));
        }
    }

    /** The value as text, "" when absent or null. */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    /** A new object holding the named fields of from (those it has). */
    public static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    /** A new object holding the named fields of from as text, "" for those it lacks (for the models' String fields). */
    public static JsonObject strs(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(from, k));
        }
        return o;
    }

    /** A reversed copy: newest first for lists that Db gives oldest first. */
    public static <T> List<T> newest(List<T> l) {
        List<T> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
