// Stand-in for the app's own HTTP server: the in-memory store of records, by kind and id.
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

    public static final String USER = "user";

    private final Map<String, Map<String, JsonObject>> kinds = new HashMap<>();
    /** Access token to user id. */
    final Map<String, String> tokens = new HashMap<>();
    private int lastId = 1000;

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    private Map<String, JsonObject> kind(String kind) {
        Map<String, JsonObject> m = kinds.get(kind);
        if (m == null) {
            m = new LinkedHashMap<>();
            kinds.put(kind, m);
        }
        return m;
    }

    /** Stores rec under a new "id" (kept if it has one) and a "createTime"; returns rec. */
    public JsonObject add(String kind, JsonObject rec) {
        if (!rec.has("id")) {
            rec.addProperty("id", newId());
        }
        if (!rec.has("createTime")) {
            rec.addProperty("createTime", J.now());
        }
        kind(kind).put(J.s(rec, "id"), rec);
        return rec;
    }

    public JsonObject get(String kind, String id) {
        return kind(kind).get(id);
    }

    /** The record, or a failure with the message when there is none. */
    public JsonObject need(String kind, String id, String message) {
        JsonObject o = get(kind, id);
        if (o == null) {
            throw new AppServer.Fail(message);
        }
        return o;
    }

    public JsonObject remove(String kind, String id) {
        return kind(kind).remove(id);
    }

    /** All records of the kind, oldest first (a copy of the list, the records themselves). */
    public List<JsonObject> all(String kind) {
        return new ArrayList<>(kind(kind).values());
    }

    /** Records whose field has the given text value (numbers compare by their text), oldest first. */
    public List<JsonObject> find(String kind, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : kind(kind).values()) {
            if (J.s(o, field).equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Records matching all the field/value pairs given, oldest first. */
    public List<JsonObject> find(String kind, Object... fieldValues) {
        List<JsonObject> out = all(kind);
        for (int i = 0; i < fieldValues.length; i += 2) {
            for (int j = out.size() - 1; j >= 0; j--) {
                if (!J.s(out.get(j), (String) fieldValues[i]).equals(String.valueOf(fieldValues[i + 1]))) {
                    out.remove(j);
                }
            }
        }
        return out;
    }

    /** The first record matching the field/value pairs, or null. */
    public JsonObject first(String kind, Object... fieldValues) {
        List<JsonObject> l = find(kind, fieldValues);
        return l.isEmpty() ? null : l.get(0);
    }
}
