/*
 * The server stand-in's data (see StubServer): tables of rows held in memory, seeded from seed.json. Each top-level
 * key of seed.json is a table: a list of rows, each a map of field to value (whole numbers stay whole).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Db {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    public Db() {
        try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(toMap(row.getAsJsonObject()));
                }
                tables.put(e.getKey(), rows);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The rows of a table (created empty when new); changes to the list are kept. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field, read as text, equals value; null when none. */
    public Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest whole number in the field. */
    public long nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            Object v = row.get(field);
            if (v instanceof Number) {
                max = Math.max(max, ((Number) v).longValue());
            } else if (v != null && String.valueOf(v).matches("\\d+")) {
                max = Math.max(max, Long.parseLong(String.valueOf(v)));
            }
        }
        return max + 1;
    }

    /** A field read as text ("" when absent). */
    public static String s(Map<String, Object> row, String field) {
        Object v = row.get(field);
        return v == null ? "" : String.valueOf(v);
    }

    /** A field read as a number (0 when the row or the field is missing or holds no number). */
    public static double d(Map<String, Object> row, String field) {
        return row == null ? 0 : number(s(row, field));
    }

    /** A field read as a whole number (see d). */
    public static int i(Map<String, Object> row, String field) {
        return (int) d(row, field);
    }

    /** A text read as a number, 0 when it holds none. */
    public static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The named fields of a row, as text ("" when absent). */
    public static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            out.put(f, s(row, f));
        }
        return out;
    }

    /** The time now, as rows keep it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A document number: the prefix, today (yyyyMMdd) and the row's id in four digits, e.g. CG201801050012. */
    public static String serial(String prefix, long id) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id);
    }

    private static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), toValue(e.getValue()));
        }
        return m;
    }

    private static Object toValue(JsonElement v) {
        if (v.isJsonNull()) {
            return null;
        }
        if (v.isJsonObject()) {
            return toMap(v.getAsJsonObject());
        }
        if (v.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : (JsonArray) v) {
                list.add(toValue(x));
            }
            return list;
        }
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !p.getAsString().contains(".") ? (Object) p.getAsLong() : (Object) d;
        }
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }
}
