package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * Stands in for nothing: the backend replacement's helpers to write JSON answers
 * (obj("key", value, ...), the usual {"status": "success", "data": ...} envelope).
 */
public final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonArray array(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    public static JsonElement tree(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Collection) return array((Collection<?>) value);
        return GSON.toJsonTree(value);
    }

    public static JsonObject success(Object data) {
        return obj("status", "success", "message", "success", "data", data);
    }

    /** One page (numbered from 0) of a list. */
    public static <T> java.util.List<T> page(java.util.List<T> list, long pageNo, long pageSize) {
        int size = (int) Math.max(1, pageSize);
        int from = (int) Math.min(list.size(), Math.max(0, pageNo) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    public static long pages(int total, long pageSize) {
        long size = Math.max(1, pageSize);
        return (total + size - 1) / size;
    }

    public static JsonObject fail(String message) {
        return obj("status", "fail", "message", message, "reason", message);
    }
}
