package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in backend, part 3: the in-memory store of BackendServer. Tables are lists of rows
 * (field name to value, every row keyed by "id"), loaded from seed.json and lost at stop.
 */
final class Store {
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Non-table seed entries: "version" (the VersionBean) and "dicts" (list name to BQBeans). */
    final Map<String, Object> config = new LinkedHashMap<>();

    /** Loads the seed text: every top-level array of objects becomes a table. */
    void load(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            Object value = java(e.getValue());
            if (value instanceof List) {
                for (Object row : (List<?>) value) {
                    insert(e.getKey(), cast(row));
                }
            } else {
                config.put(e.getKey(), value);
            }
        }
    }

    List<Map<String, Object>> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : all(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : all(table)) {
            if (value != null && str(row.get(key)).equals(str(value))) {
                return row;
            }
        }
        return null;
    }

    Map<String, Object> get(String table, String id) {
        return id == null || id.isEmpty() ? null : find(table, "id", id);
    }

    /** Adds the row, giving it the next numeric id when it has none. */
    Map<String, Object> insert(String table, Map<String, Object> row) {
        if (str(row.get("id")).isEmpty()) {
            long max = "users".equals(table) ? 10000 : 0;
            for (Map<String, Object> r : all(table)) {
                try {
                    max = Math.max(max, Long.parseLong(str(r.get("id"))));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not count
                }
            }
            row.put("id", String.valueOf(max + 1));
        } else {
            row.put("id", str(row.get("id")));
        }
        all(table).add(row);
        return row;
    }

    static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    static double num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object row) {
        return (Map<String, Object>) row;
    }

    /** JSON to plain Java: objects, lists, strings, booleans, Long for whole numbers, else Double. */
    private static Object java(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                map.put(f.getKey(), java(f.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> list.add(java(x)));
            return list;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }
}
